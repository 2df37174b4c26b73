package app.devicecontrol.api

/** Brings the device to one device-control state: lock, focus on a page, mute, force-stop list. */
interface DeviceControlSync {
    suspend fun syncDevices(
        screenLocked: Boolean,
        screenUnlocked: Boolean,
        statusBarHidden: String,
        navigationBarHidden: String,
        volumeMuted: Boolean,
        forceStopBlocklist: Boolean,
    )
}
