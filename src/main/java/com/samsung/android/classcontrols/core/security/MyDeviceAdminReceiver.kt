package com.samsung.android.classcontrols.core.security

import android.app.admin.DeviceAdminReceiver

/** The app's device admin, which the device-management SDK requires. */
class MyDeviceAdminReceiver : DeviceAdminReceiver()
