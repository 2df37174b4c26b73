/*
 * The factory hands back the same prebuilt renderer for any context, so every call shares one
 * instance. The dispose effect releases that renderer when it leaves composition.
 */
package app.ui.call

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class VideoRendererFactory(
    private val renderer: VideoTextureRenderer,
) : (Context) -> VideoTextureRenderer {

    override fun invoke(context: Context): VideoTextureRenderer {
        return renderer
    }
}

/** Releases the renderer once the effect leaves the composition. */
class VideoRendererDisposeEffect(
    private val renderer: VideoTextureRenderer,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return scope.onDispose {
            // This is cleared before release, so onSurfaceTextureDestroyed no longer holds on to
            // the texture.
            renderer.keepSurface = false
            renderer.release()
        }
    }
}
