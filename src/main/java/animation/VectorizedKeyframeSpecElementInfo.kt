package animation

/**
 * Holds one keyframe's value as a vector, with its easing and arc mode.
 */
data class VectorizedKeyframeSpecElementInfo(
    val vectorValue: AnimationVector,
    val easing: Easing,
    val arcMode: ArcMode,
)
