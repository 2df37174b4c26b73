package app.device2

/** The languages the app offers, by resource qualifier code ("en", "pt-rBR" style). */
enum class ComponentRole(@JvmField val code: String) {
    ENGLISH("en"),
}
