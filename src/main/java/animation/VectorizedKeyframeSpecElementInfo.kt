/*
 * Holds one keyframe's animation vector, easing curve and arc mode as a single immutable value
 * with generated equality and copy.
 */
package animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.ArcMode
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.ExperimentalAnimationSpecApi

@OptIn(ExperimentalAnimationSpecApi::class)
data class VectorizedKeyframeSpecElementInfo(
    val vectorValue: AnimationVector,
    val easing: Easing,
    val arcMode: ArcMode,
)
