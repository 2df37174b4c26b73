package app.devicecontrol.domain

import app.kiosk.KioskController
import javax.inject.Inject

/** Reaches the keyguard through [repository]. */
class KeyguardUseCase @Inject constructor(val repository: KioskController)
