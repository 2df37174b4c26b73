/*
 * A fun interface, so callers can pass a Kotlin lambda instead.
 */
package app.video

/** Told the width-to-height ratio of the video frames whenever it changes. */
fun interface AspectRatioListener {
    fun onAspectRatioChanged(aspectRatio: Float)
}
