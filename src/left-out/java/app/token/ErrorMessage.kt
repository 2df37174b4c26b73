package app.token

import app.scope.GeneralUtils

class ErrorMessage(val message: String) : StatusRequest() {
    /**
     * Equality and hash depend only on message, so two errors with equal text are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is ErrorMessage) { return false }
        return message == other.message
    }

    override fun hashCode(): Int = message.hashCode()

    override fun toString(): String = GeneralUtils.concat3("Error(message=", this.message, ")")
}
