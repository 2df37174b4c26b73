package app.token

class ErrorMessage(val message: String) : StatusRequest<Nothing>() {
    /** The same text under the name that the room manager reads. */
    val error: String get() = message

    /**
     * Equality and hash depend only on message, so two errors with equal text are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is ErrorMessage) { return false }
        return message == other.message
    }

    override fun hashCode(): Int = message.hashCode()

    override fun toString(): String = "Error(message=$message)"
}
