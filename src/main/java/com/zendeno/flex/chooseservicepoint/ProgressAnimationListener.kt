/*
 * Copies the current value of a float Animatable into a Compose float state each time it is
 * invoked, so anything reading that state follows the animation.
 */
package com.zendeno.flex.chooseservicepoint

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState

internal class ProgressAnimationListener(
    private val progress: MutableFloatState,
) : (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(state: Animatable<Float, AnimationVector1D>) {
        state.applyAnimatedValue()
    }

    private fun Animatable<Float, AnimationVector1D>.applyAnimatedValue() {
        progress.floatValue = value
    }
}
