/*
 * Declares a single suspending logout operation that returns a Boolean.
 */
package com.samsung.android.talrivel.core.contract

interface AuthContract {

    suspend fun logout(): Boolean
}
