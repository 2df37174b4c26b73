/*
 * A Hilt entry point on the singleton component; calling injectBootReceiver fills the boot
 * receiver's injected fields.
 */
package com.samsung.android.talrivel.app.receiver

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** How the boot receiver gets its fields from the app's singleton component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BootReceiverEntryPoint {
    fun injectBootReceiver(receiver: DeviceBootReceiver)
}
