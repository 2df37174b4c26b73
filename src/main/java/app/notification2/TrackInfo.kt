/*
 * Four string fields describing a track and its user, with data-class value equality.
 */
package app.notification2

data class TrackInfo(
    val trackType:String,
    val trackId:String,
    val trackSid:String,
    val userName:String
)
