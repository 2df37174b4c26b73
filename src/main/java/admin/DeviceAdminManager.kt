package admin

import android.content.Context
import app.auth.TokenManager
import enterprise.DeviceAdminServiceImpl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The device-management side of the launcher: the maker's device-management service, the stored
 * licence key (in the token store), and whether the enterprise permissions are granted.
 */
@Singleton
class DeviceAdminManager @Inject constructor(context: Context, val tokenManager: TokenManager) {
    val knoxService: Any = DeviceAdminServiceImpl(context)

    /** True once every enterprise permission is granted (directly or by the licence). */
    val permissionsGranted = MutableStateFlow(false)

    /** Emits when the permissions become granted. */
    val adminState: SharedFlow<Unit> =
        permissionsGranted.filter { it }.map { }.shareIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, 1)
}
