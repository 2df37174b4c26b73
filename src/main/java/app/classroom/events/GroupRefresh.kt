/*
 * Group refresh event without payload, holding only class, sender and event type key.
 */
package app.classroom.events

data class GroupRefresh(
    val classId: String,
    val senderId: String,
    val eventTypeKey: String
) : ClassEvent()
