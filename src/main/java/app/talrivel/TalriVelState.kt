package app.talrivel

import app.device2.ComponentRole
import app.device2.UserInfo

/**
 * The settings screen's state: the language dialog and its pending choice, the language in use,
 * the signed-in user shown in the header, and whether a language change is being applied.
 */
data class TalriVelState(
    @JvmField val showLanguageDialog: Boolean = false,
    @JvmField val currentRole: ComponentRole = ComponentRole.ENGLISH,
    @JvmField val selectedRole: ComponentRole? = null,
    @JvmField val header: UserInfo? = null,
    @JvmField val isProcessing: Boolean = false,
)
