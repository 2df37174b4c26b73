package app.device2

/** The kind of network the device is on. */
enum class NetworkType { WIFI, MOBILE, UNKNOWN }
