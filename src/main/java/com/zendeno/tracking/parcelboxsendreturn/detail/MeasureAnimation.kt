package com.zendeno.tracking.parcelboxsendreturn.detail

import com.airbnb.lottie.compose.LottieClipSpec

/**
 * The compartment size picked last and the one picked before it in the how-to-measure sheet;
 * the animation plays from the one to the other.
 */
internal data class MeasureSelection(
    val previousIndex: Int,
    val currentIndex: Int,
) {
    fun update(previousIndex: Int, currentIndex: Int): MeasureSelection =
        copy(previousIndex = previousIndex, currentIndex = currentIndex)
}

/**
 * What the measuring animation is asked to play: the clip between two sizes and its speed, where
 * a negative speed plays the clip backwards. A new value restarts the animation.
 */
internal data class MeasureAnimationRequest(
    val speed: Float,
    val clipSpec: LottieClipSpec?,
) {
    fun update(speed: Float, clip: LottieClipSpec?): MeasureAnimationRequest =
        copy(speed = speed, clipSpec = clip)
}
