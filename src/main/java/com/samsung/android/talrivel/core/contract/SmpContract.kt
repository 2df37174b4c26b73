package com.samsung.android.talrivel.core.contract

import android.content.Context

/**
 * Contract for SMP management.
 * Handles SMP lifecycle, push notifications, and device registration.
 */
interface SmpContract {


    /**
     * This does not suspend, unlike the register calls, so it can be called outside a coroutine.
     */
    fun initSmp(context: Context)


    suspend fun registerDevice(context: Context)

    /**
     * Unregister the device from SMP.
     *
     * @param context Application context
     */
    suspend fun unregisterDevice(context: Context)

    /**
     * Method to handle received push notification tokens.
     *
     * @param context Application context
     * @param token New push token
     */
    fun onPushTokenReceived(context: Context, token: String)

    /**
     * Clear SMP-related data.
     *
     * @param context Application context
     */
    fun clearSmpData(context: Context)
}
