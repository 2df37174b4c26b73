package app.device2

/**
 * The backend the app talks to. Start-up and the environment switch pick [devBaseUrl] or
 * [prodBaseUrl] into [baseUrl]; Retrofit is built on [baseUrl] and the class socket connects to
 * [host].
 */
object NetworkConfig {
    var prodBaseUrl = "https://prod-backend.example"
    var devBaseUrl = "https://test-backend.example"
    var baseUrl = prodBaseUrl

    /** [baseUrl] without a trailing "/", so that a path such as "/dc/ws" can follow it. */
    val host: String get() = baseUrl.trimEnd('/')

    /** Names the notices search suggests after the teachers and classrooms of the notices. */
    var fallbackNames: List<String> = emptyList()
}
