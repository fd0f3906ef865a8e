package com.zendeno.ui.compose

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * Control points (0.8, 0) and (0.1, 1) give a slow start, a sharp middle and a long gentle stop.
 */
private val zendeNoEasing: Easing = CubicBezierEasing(0.8f, 0.0f, 0.1f, 1.0f)
/**
 * Read-only access to the shared easing, so other animations match these specs.
 */
val zendeNoAnimationEasing: Easing
    get() = zendeNoEasing

/**
 * 300 ms tween spec for float animations using the ZendeNo easing.
 *
 * @see zendeNoAnimationTweenOffset
 */
val zendeNoAnimationFiniteFloat: FiniteAnimationSpec<Float> = tween<Float>(
    durationMillis = 300,
    easing = zendeNoEasing,
)

/**
 * 300 ms tween spec for offset animations using the ZendeNo easing.
 *
 * @see zendeNoAnimationFiniteFloat
 */
val zendeNoAnimationTweenOffset: FiniteAnimationSpec<IntOffset> = tween<IntOffset>(
    durationMillis = 300,
    easing = zendeNoEasing
)

/**
 * 300 ms [FloatTweenSpec] using the ZendeNo easing.
 */
val zendenoAnimationSpec = FloatTweenSpec(
    duration = 300,
    easing = zendeNoEasing
)
