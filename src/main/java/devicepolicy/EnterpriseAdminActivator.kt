/*
 * Builds the enterprise permission names from the SDK's package and asks the user to make the app
 * a device admin.
 */
package devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.samsung.android.classcontrols.core.security.MyDeviceAdminReceiver
import com.samsung.android.knox.EnterpriseDeviceManager

/** The enterprise permissions the device-management work needs, and the device admin request. */
object EnterpriseAdminActivator {
    /**
     * Each permission name is this package name followed by ".permission." and a suffix, for
     * example the package name and then ".permission.KIOSK".
     */
    private val permissionPrefix = EnterpriseDeviceManager::class.java.`package`!!.name + ".permission."

    /** The device-management SDK's permissions for kiosk mode, app, restriction and system control. */
    val grantedPermissions: List<String> =
        listOf("KIOSK", "APP_MGMT", "RESTRICTION_MGMT", "CUSTOM_PROKIOSK", "CUSTOM_SYSTEMMANAGER").map { permissionPrefix + it }

    /** Permissions that older platforms do not grant; none is known. */
    val sensitivePermissions: List<String> = emptyList()

    /** Asks the user to make the app a device admin. */
    fun activateAdmin(context: Context) {
        // The system's add-admin screen names MyDeviceAdminReceiver as the admin to enable.
        // NEW_TASK lets a context that is not an activity start that screen.
        context.startActivity(
            Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName(context, MyDeviceAdminReceiver::class.java))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
