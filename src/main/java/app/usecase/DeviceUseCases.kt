/*
 * Each device action gets its own marker type, so a consumer can name exactly the one action it
 * uses.
 */
package app.usecase

// The device-control use cases that the app.devicepolicy classes implement; callers reach the
// device through each implementation's kioskController, so the types declare no members.

interface DisableFocusModeInWebViewUseCase

interface DisableFocusModeUseCase

interface EnableFocusModeUseCase

interface ForceStopAppClosureUseCase

interface GetRecentsAppsUseCase

interface IsDeviceInFocusModeUseCase

interface IsDeviceLockedUseCase

interface MuteDeviceUseCase

interface UnlockDeviceUseCase

interface UnmuteDeviceUseCase
