package app.classdetails.session

/** The state of a class's latest session, as the class details give it. */
enum class SessionStatus {
    UNKNOWN,
    ACTIVE,
    ENDED,
}
