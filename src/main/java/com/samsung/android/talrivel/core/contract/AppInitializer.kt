/*
 * Declares a suspending hook run after login success and a plain, non-suspending one on logout.
 */
package com.samsung.android.talrivel.core.contract

import android.content.Context

interface AppInitializer {

    suspend fun onLoginSuccess(context: Context)

    fun onLogout(context: Context)
}
