/*
 * Models request outcomes as a sealed hierarchy, so a when over them can be exhaustive.
 */
package app.token

/**
 * The outcome of a room or socket request: [Success] with its value, or [ErrorMessage] with a
 * readable message. The companion's functions build either under the names that callers use.
 */
sealed class StatusRequest<out T> {
    companion object {
        /**
         * These builders are typed as the base class, so callers see a StatusRequest rather than
         * the subclass.
         */
        fun <T> Success(value: T): StatusRequest<T> = app.token.Success(value)

        fun ErrorMessage(message: String): StatusRequest<Nothing> = app.token.ErrorMessage(message)
    }
}

class Success<out T>(val value: T) : StatusRequest<T>() {
    override fun toString(): String = "Success(value=$value)"
}

/** A connect result: on success its value is the connected room. */
typealias RoomResult = StatusRequest<Any?>

/**
 * This is the same type as Disconnected, so an is check for either one matches any Success.
 */
typealias RoomSuccess = Success<*>

/** A disconnect result that succeeded. */
typealias Disconnected = Success<*>
