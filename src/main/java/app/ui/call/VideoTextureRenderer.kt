/*
 * Compares each new frame size with the width and height stored in the shared VideoStats. It logs
 * the first frame and every later size change, then writes the new size back for the next
 * comparison. Surface callbacks adopt the first texture offered. If a different texture arrives
 * later, the saved one is set back on the view. The texture is refused destruction while
 * keepSurface is true.
 */
package app.ui.call

import android.content.Context
import android.graphics.SurfaceTexture
import io.livekit.android.renderer.TextureViewRenderer
import app.stats.VideoStats
import logging.AppLogger
import app.video.AspectRatioListener

/**
 * [TextureViewRenderer] subclass that logs frame resolution changes, posts the
 * frame aspect ratio to [aspectRatioListener] and keeps its [SurfaceTexture]
 * while [keepSurface] is set.
 */
class VideoTextureRenderer(
    context: Context,
    private val aspectRatioListener: AspectRatioListener
) : TextureViewRenderer(context) {

    private var surfaceTexture: SurfaceTexture? = null
    var keepSurface = true
    /** Called by DelayedInvoker with the value it was made with. */
    @JvmField var frameListener: (Float) -> Unit = {}

    override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
        super.onFrameResolutionChanged(width, height, rotation)
        // VideoStats holds the last size seen. A zero width or height there means no frame has
        // been recorded yet.
        val oldWidth = VideoStats.width
        val oldHeight = VideoStats.height
        val oldPixels = oldWidth * oldHeight
        val newPixels = width * height
        if (oldWidth == 0 || oldHeight == 0) {
            val quality = VideoStats.quality(height)
            AppLogger.info("VideoQualityChange [FIRST_FRAME]: resolution=${width}x${height}, rotation=$rotation, pixelCount=$newPixels, quality=$quality")
        } else if (width != oldWidth || height != oldHeight) {
            val delta = newPixels - oldPixels
            // The percent change is relative to the old pixel count and truncated toward zero.
            // Going from 1280x720 (921600) to 640x360 (230400) gives a delta of -691200 and -75%.
            val pct = if (oldPixels > 0) (delta.toFloat() / oldPixels * 100).toInt() else 0
            val direction = if (newPixels < oldPixels)
                "Bandwidth adaptation — SFU switched to lower simulcast layer (quality degraded)"
            else
                "Bandwidth adaptation — SFU switched to higher simulcast layer (quality improved)"
            val oldQuality = VideoStats.quality(oldHeight)
            val newQuality = VideoStats.quality(height)
            val msg = "VideoQualityChange [RESOLUTION_CHANGED]: old=${oldWidth}x$oldHeight ($oldQuality), " +
                      "new=${width}x$height ($newQuality), rotation=$rotation, " +
                      "oldPixelCount=$oldPixels, newPixelCount=$newPixels, pixelDelta=$delta, percentChange=$pct%, reason=$direction"
            // Only a drop in pixel count logs as a warning. A swap such as 1280x720 to 720x1280
            // changes the size but logs as info.
            if (newPixels < oldPixels) AppLogger.warning(msg) else AppLogger.info(msg)
        }
        VideoStats.width = width
        VideoStats.height = height

        // A rotation of 90 or 270 swaps the sides. 1280x720 at rotation 90 gives 720/1280 =
        // 0.5625. A zero side gives no ratio and no callback.
        val aspectRatio = if (width > 0 && height > 0) {
            val r = rotation % 180 != 0
            val w = if (r) height else width
            val h = if (r) width else height
            w.toFloat() / h
        } else {
            null
        }
        if (aspectRatio != null) {
            // post defers the listener call to the view's message queue.
            post { aspectRatioListener.onAspectRatioChanged(aspectRatio) }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The first texture seen is saved and passed to the superclass. A later, different texture
        // is swapped back for the saved one, and the same texture is ignored.
        val saved = surfaceTexture
        if (saved == null) {
            surfaceTexture = surface
            super.onSurfaceTextureAvailable(surface, width, height)
        } else if (saved != surface) {
            setSurfaceTexture(saved)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning false tells TextureView not to release the SurfaceTexture, so it stays
        // available for reattachment.
        if (keepSurface) return false
        // Clearing the saved reference lets the next available texture be adopted as a fresh first
        // one.
        surfaceTexture = null
        return super.onSurfaceTextureDestroyed(surface)
    }
}
