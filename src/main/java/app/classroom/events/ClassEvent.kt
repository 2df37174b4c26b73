package app.classroom.events

/** An event of the class socket, parsed from a teacher's or the server's message. */
sealed class ClassEvent
