@file:OptIn(ExperimentalSharedTransitionApi::class)

package app.ui

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope

/** The scope in which the class screen's video moves between its place and the full screen. */
typealias DetailsLayoutState = SharedTransitionScope

/** A click handler handed into a screen's parts. */
typealias ComposableSlot = () -> Unit
