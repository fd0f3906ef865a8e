/*
 * Runs a scroll from an animation: each frame's reading from the scope is turned into a delta
 * since the last frame, offered to value.a, and what value.a reports is passed on to
 * consumeScrollDelta. fling drives animatable.g with a z_2 spec, flingToTarget drives animatable.i
 * with an i_2 spec and a target, and flingWithStrategy hands everything to a FlingStrategy. Each
 * public function only forwards to its private counterpart. Both animated paths call scope.a()
 * when value.a reports more than 0.5 less than it was offered.
 */
package animation.fling

import a1.c0_2
import a1.v_2
import kotlin.math.abs
import animation.g
import animation.h_2
import animation.i
import animation.i_2
import animation.k_2
import animation.z_2

/**
 * Read from outside this file only through getFlingVelocityLimit.
 */
private val flingVelocityLimit = z3.h_2.p(400)

// Keeps the value from passing the given bound; a zero bound gives zero.
private fun calculateVelocityStep(
    currentValue: Float,
    velocity: Float,
): Float {
    // Only the side the bound lies on is clamped: with bound 100, 130 gives 100 but -20 stays -20;
    // with bound -100, -130 gives -100.
    return when {
        velocity == 0f -> 0f
        velocity > 0f -> currentValue.coerceAtMost(velocity)
        else -> currentValue.coerceAtLeast(velocity)
    }
}

private suspend fun flingInternal(
    value: v_2,
    velocity: Float,
    animatable: k_2<Float, *>,
    animationSpec: z_2<Float>,
    consumeScrollDelta: (Float) -> Unit,
): FlingResult<Float, *> {
    // Each frame offers only the difference from this, so the deltas offered add up to lastValue.
    var lastValue = 0f
    // Worked out once, before the animation starts, and passed as the second argument to g.
    val isRunning = animatable.u() != 0f

    fun step(scope: h_2<Float, *>) {
        // Once the reading reaches the velocity's size, the step is clamped to the velocity. With
        // velocity 300, lastValue 280 and reading 320, currentValue is 300 and delta is 20.
        if (abs(scope.e()) >= abs(velocity)) {
            // stop at the bound and cancel the animation
            val currentValue = calculateVelocityStep(scope.e(), velocity)
            val delta = currentValue - lastValue
            applyScrollStep(
                scope = scope,
                value = value,
                consumeScrollDelta = consumeScrollDelta,
                delta = delta
            )
            scope.a()
            // Stores the clamped value, not the raw reading, so remainingVelocity comes out as 0
            // in the example above.
            lastValue = currentValue
        } else {
            val delta = scope.e() - lastValue
            applyScrollStep(
                scope = scope,
                value = value,
                consumeScrollDelta = consumeScrollDelta,
                delta = delta
            )
            lastValue = scope.e()
        }
    }

    animatable.g(
        animationSpec,
        isRunning,
    ) { step(this) }
    // This is velocity minus the total offered, not minus what value.a took. For example, velocity
    // 300 and last reading 120 give 180.
    return FlingResult(
        remainingVelocity = velocity - lastValue,
        animationState = animatable,
    )
}

private fun applyScrollStep(
    scope: h_2<Float, *>,
    value: v_2,
    consumeScrollDelta: (Float) -> Unit,
    delta: Float,
) {
    val consumed = value.a(delta)
    consumeScrollDelta(consumed)
    // A gap above 0.5 in either direction calls scope.a(). With delta 10, a report of 9.6 carries
    // on, but 9 does not.
    val returnDelta = (delta - consumed)
    // cancel when the scroll could not take the whole delta
    if (abs(returnDelta) > 0.5f) {
        scope.a()
    }
}

suspend fun fling(
    value: v_2,
    velocity: Float,
    animatable: k_2<Float, *>,
    animationSpec: z_2<Float>,
    consumeScrollDelta: (Float) -> Unit,
): FlingResult<Float, *> {
    return flingInternal(
        value,
        velocity,
        animatable,
        animationSpec,
        consumeScrollDelta
    )
}

private suspend fun flingToTargetInternal(
    value: v_2,
    targetValue: Float,
    velocity: Float,
    animatable: k_2<Float, *>,
    animationSpec: i_2<Float>,
    consumeScrollDelta: (Float) -> Unit,
): FlingResult<Float, *> {
    // Read before i runs and later used as the clamp bound for finalValue.
    val initialValue = animatable.u()
    val isRunning = (animatable.u() != 0f)
    // Sums what value.a reported, unlike flingInternal, which sums what it offered.
    var consumedSoFar: Float = 0f
    animatable.i(
        targetValue,
        animationSpec,
        isRunning,
    ) {
        val currentValue = calculateVelocityStep(
            e(),
            velocity
        )
        val comp = currentValue - consumedSoFar
        val consumed = value.a(comp)
        consumeScrollDelta(consumed)
        // Also calls a() when the reading was clamped. With velocity 200 and reading 210,
        // currentValue is 200, which differs from 210.
        if (abs(comp - consumed) > 0.5f || currentValue != e()) {
            a()
        }
        // Added after the check, so the last frame's share still counts in the result.
        consumedSoFar += consumed
    }
    val finalValue = calculateVelocityStep(
        animatable.u(),
        initialValue
    )
    // For example, target 500 with 420 taken in total gives 80.
    return FlingResult(
        remainingVelocity = targetValue - consumedSoFar,
        animationState = animatable.g(velocity = finalValue)
    )
}

suspend fun flingToTarget(
    value: v_2,
    targetValue: Float,
    velocity: Float,
    animatable: k_2<Float, *>,
    animationSpec: i_2<Float>,
    consumeScrollDelta: (Float) -> Unit,
): FlingResult<Float, *> {
    return flingToTargetInternal(
        value,
        targetValue,
        velocity,
        animatable,
        animationSpec,
        consumeScrollDelta
    )
}

private suspend fun flingWithStrategyInternal(
    value: v_2,
    targetValue: Float,
    velocity: Float,
    strategy: FlingStrategy<Float>,
    consumeScrollDelta: (Float) -> Unit,
) {
    return strategy.fling(
        value,
        targetValue,
        velocity,
        consumeScrollDelta
    )
}

suspend fun flingWithStrategy(
    value: v_2,
    targetValue: Float,
    velocity: Float,
    strategy: FlingStrategy<Float>,
    consumeScrollDelta: (Float) -> Unit,
) {
    return flingWithStrategyInternal(
        value,
        targetValue,
        velocity,
        strategy,
        consumeScrollDelta
    )
}

fun getFlingVelocityLimit(): Float {
    return flingVelocityLimit
}

/**
 * Hands its three arguments to FlingAnimationImpl and returns the result typed as c0_2.
 */
fun createFlingAnimation(
    value: ConfirmationItem,
    animationDecaySpec: z_2<Float>,
    animationSpec: i_2<Float>,
): c0_2 {
    return FlingAnimationImpl(
        value,
        animationDecaySpec,
        animationSpec
    )
}
