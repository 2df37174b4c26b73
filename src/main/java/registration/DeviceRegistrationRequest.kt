package registration

/** The body of the device registration for push (notification/api/device/register). */
data class DeviceRegistrationRequest(
    val deviceId: String,
    val pushToken: String,
    val userId: String,
)
