package app.device2

/** The outcome of a repository call: [Success] with its data, or [Failure] with its error. */
sealed class Device<out E, out T>

data class Success<out T>(val data: T) : Device<Nothing, T>() {
    val value: T get() = data
}

data class Failure<out E>(val error: E) : Device<E, Nothing>() {
    val exception: E get() = error
}

/** The outcome of a call whose error is an exception. */
typealias Result<T> = Device<Exception, T>
