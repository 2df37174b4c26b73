/* Stand-in for LiveKit's TextureView renderer (see io.livekit.android.LiveKit); it draws nothing. */
package io.livekit.android.renderer

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView

/** A view that video frames are drawn into; a track calls [onFrameResolutionChanged] with their size. */
open class TextureViewRenderer(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
    init {
        surfaceTextureListener = this
    }

    open fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) = Unit

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    /**
     * Only drops the listener; LiveKit's release also frees the renderer's EGL resources.
     */
    fun release() {
        surfaceTextureListener = null
    }
}
