package app.compose

import androidx.compose.ui.platform.ViewCompositionStrategy

object CompositionStrategies {
    /**
     * An overlay window has its own lifecycle owner, which the manager moves to DESTROYED before
     * the view leaves the window: the composition is disposed then.
     */
    val overlayStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
}
