package animation

/**
 * Helper function to wrap a given [FloatDecayAnimationSpec] in a [DecayAnimationSpec].
 */
fun <T> createWrapper(spec: FloatDecayAnimationSpec): DecayAnimationSpec<T> {
    return DecayAnimationSpecImpl(spec)
}

/**
 * Helper function that vectorizes [spec] for floats and returns its target value for the
 * given [initialValue] and [initialVelocity].
 */
fun evaluateFloat(
    spec: DecayAnimationSpec<Float>,
    initialValue: Float,
    initialVelocity: Float
): Float {
    // Float.VectorConverter uses one-dimensional vectors, so the target comes back as
    // AnimationVector1D and its single value is the float result.
    return (spec.vectorize(Float.VectorConverter).getTargetValue(AnimationVector(initialValue), AnimationVector(initialVelocity)) as AnimationVector1D).value
}
