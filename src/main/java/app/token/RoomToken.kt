/*
 * Holds a token, url and room name as a value, with equality over all three fields.
 */
package app.token

class RoomToken(
    val token: String,
    val url: String,
    val roomName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is RoomToken) { return false }
        if (token != other.token) { return false }
        if (url != other.url) { return false }
        return roomName == other.roomName
    }

    override fun hashCode(): Int {
        val tokenHash = token.hashCode()
        val urlHash = url.hashCode()
        // Combines the three hashes with multiplier 31, so equal tokens hash equally; for example,
        // hashes 1, 2 and 3 give 31 × 33 + 3 = 1026.
        return (31 * (tokenHash * 31 + urlHash)) + roomName.hashCode()
    }

    override fun toString(): String = "LiveKitToken(token=$token, url=$url, roomName=$roomName)"
}
