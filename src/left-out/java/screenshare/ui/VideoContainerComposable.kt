/*
 * Builds a modifier for the shared element keyed "class_video_container". It first finds or
 * creates the scope's SharedEntry. It then derives a boolean visibility transition, either as a
 * child of the parent transition or from a remembered source, and wraps it in a deferred bounds
 * animation driven by a BoundsAnimator. Finally it refreshes a remembered SharedEntryState on
 * every call and attaches it through SharedEntryModifier. Each remembered value depends on the
 * composer's slot order, so groups must open and close in the same sequence on every call.
 */
package screenshare.ui

import modifiers.UiModifier
import runtime.ComposerMarkers
import runtime.GroupComposer
import transitions.Converters
import transitions.MutableTransitionSource
import transitions.StateTransition
import transitions.TransitionFactories

/**
 * Modifier factory for the shared "class_video_container" element: remembers the shared entry,
 * derives the visibility transition and attaches the entry state to the modifier chain.
 */
class VideoContainerComposable(
    val contentState: ContentStateHolder,
    val parentTransition: StateTransition?,
    val scope: SharedScope,
    val layoutOption: LayoutOption,
    val overlayOption: OverlayOption,
    val boundsTransformer: BoundsTransformer
) : (UiModifier, GroupComposer, Int) -> UiModifier {

    override fun invoke(modifier: UiModifier, composer: GroupComposer, changed: Int): UiModifier {
        val visibleCheck = StateLambdas.visibleCheck
        composer.startGroup(-1539505585)
        composer.startKeyedGroup(-1996110529, "class_video_container")
        // An entry already in the scope map under this key is reused, so callers with the same key
        // share one entry. Otherwise a new entry is created and registered before being
        // remembered.
        var rememberedEntry = composer.rememberedValue()
        val empty = ComposerMarkers.EMPTY
        if (rememberedEntry === empty) {
            val elements = scope.elements
            var found = elements.get("class_video_container") as SharedEntry?
            if (found == null) {
                found = SharedEntry(scope)
                elements.put("class_video_container", found)
            }
            rememberedEntry = found
            composer.updateRememberedValue(rememberedEntry)
        }
        val entry = rememberedEntry as SharedEntry
        // Keying this group by the parent transition separates the slots of the two branches
        // below.
        composer.startKeyedGroup(-1996106748, parentTransition)
        val transition: StateTransition
        if (parentTransition != null) {
            val source = parentTransition.source
            composer.startGroup(-1749734647)
            val transitionChanged = composer.changed(parentTransition)
            var initialState = composer.rememberedValue()
            // The initial parent state is captured again when the parent transition changes;
            // otherwise the first captured value is kept.
            if (transitionChanged || initialState === empty) {
                initialState = source.currentValue()
                composer.updateRememberedValue(initialState)
            }
            // A transition that follows its current state uses the live value instead of the
            // remembered initial one.
            val parentState = if (parentTransition.followsCurrentState()) source.currentValue() else initialState
            composer.startGroup(1498260051)
            val initialVisible = visibleCheck.invoke(parentState) as Boolean
            composer.end(false)
            val targetState = parentTransition.targetState.value
            composer.startGroup(1498260051)
            val targetVisible = visibleCheck.invoke(targetState) as Boolean
            composer.end(false)
            // Both parent states are mapped through visibleCheck, so the child transition runs
            // between two booleans. For example, parent states that map to false and true give a
            // child that goes from hidden to visible.
            transition = TransitionFactories.createChild(parentTransition, initialVisible, targetVisible, "class_video_container", composer, 0)
            composer.end(false)
        } else {
            composer.startGroup(-1749482679)
            var initialVisible = true
            val targetVisible = visibleCheck.invoke(Unit) as Boolean
            var rememberedSource = composer.rememberedValue()
            if (rememberedSource === empty) {
                // Without recorded states start at the target; otherwise start from the opposite state.
                if (entry.states.isEmpty()) {
                    initialVisible = targetVisible
                } else if (targetVisible) {
                    initialVisible = false
                }
                // The source is created only once, and later calls only update its target. With
                // states already recorded and a visible target, the source starts at false, so the
                // element animates in.
                rememberedSource = MutableTransitionSource(initialVisible)
                composer.updateRememberedValue(rememberedSource)
            }
            val source = rememberedSource as MutableTransitionSource
            source.target.value = targetVisible
            transition = TransitionFactories.rememberFor(source, null, composer, 0, 2)
            composer.end(false)
        }
        // This group is keyed by whether the scope is active, and the deferred bounds animation is
        // created inside it.
        composer.startKeyedGroup(-1996043323, scope.isActive())
        val animation = TransitionFactories.createDeferred(transition, Converters.boundsConverter, null, composer, 0, 2)
        composer.end(false)
        val transitionChanged = composer.changed(transition)
        var rememberedAnimator = composer.rememberedValue()
        // A new animator is built only when the transition changes. A kept animator that receives
        // a different animation object has its target bounds cleared and its phase reset to
        // IdlePhase.
        if (transitionChanged || rememberedAnimator === empty) {
            rememberedAnimator = BoundsAnimator(scope, transition, animation, boundsTransformer, entry.boundsHolder)
            composer.updateRememberedValue(rememberedAnimator)
        }
        val animator = rememberedAnimator as BoundsAnimator
        if (animator.animation.value != animation) {
            animator.animation.value = animation
            animator.targetBounds.value = null
            animator.phase = IdlePhase
        }
        // The transformer is reassigned on every call, so a remembered animator always uses the
        // latest boundsTransformer.
        animator.transformer.value = boundsTransformer
        composer.end(false)
        var rememberedState = composer.rememberedValue()
        // The state object is created once, and then every field is overwritten below on each
        // call. zIndex is reset to 0, and active and visible are set to true each time.
        if (rememberedState === empty) {
            rememberedState = SharedEntryState(entry, animator, layoutOption, overlayOption, contentState)
            composer.updateRememberedValue(rememberedState)
        }
        val state = rememberedState as SharedEntryState
        // contentState points to this state, and the state points back to contentState.
        contentState.internalState.value = state
        state.entry.value = entry
        state.active.value = true
        state.animator.value = animator
        state.layoutOption.value = layoutOption
        state.overlayOption.value = overlayOption
        state.zIndex.setNumber(0.0f)
        state.visible.value = true
        state.contentState.value = contentState
        composer.end(false)
        // SharedEntryModifier is appended after the incoming modifier, and the outer group is
        // closed only after that.
        val result = modifier.then(SharedEntryModifier(state))
        composer.end(false)
        return result
    }
}
