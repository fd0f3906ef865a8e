@file:JvmName("Animators")

package com.melsanor.apputils.common.ui

import android.animation.Animator

/**
 * Alternative to [Animator.cancel].
 *
 * Cancels the animation if started, otherwise noop. This is useful when you don't care about
 * invoking [Animator.AnimatorListener.onAnimationCancel] if the animation hasn't started yet.
 */
fun Animator.cancelIfStarted() {
    // Skips cancel when not started, so onAnimationCancel is not delivered for an animation that
    // never ran.
    if (isStarted) cancel()
}

@Deprecated(
    message = "cancelSafely has been renamed to cancelIfStarted",
    replaceWith = ReplaceWith("cancelIfStarted()"),
)
fun Animator.cancelSafely() = cancelIfStarted()

/**
 * Alternative to [Animator.end].
 *
 * Ends the animation if started, otherwise noop. This is useful when you don't care about
 * invoking [Animator.AnimatorListener.onAnimationEnd] if the animation hasn't started yet.
 */
fun Animator.endIfStarted() {
    // Skips end when not started, so the animation is not jumped to its final state and no end
    // callback fires.
    if (isStarted) end()
}

@Deprecated(
    message = "endSafely has been renamed to endIfStarted",
    replaceWith = ReplaceWith("endIfStarted()"),
)
fun Animator.endSafely() = endIfStarted()
