/*
 * Coroutine and circular-reveal helpers for animations: awaitEnd suspends until an animator
 * finishes, and getCircularRevealAnimator builds a centered reveal that can be awaited the same
 * way.
 */
package com.zendeno.common.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Animator.awaitEnd() = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
        // Cancelling the waiting coroutine also cancels the animation.
        cancel()
    }
    addListener(object : AnimatorListenerAdapter() {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag lets the end callback
        // tell a cancel from a normal finish.
        private var completedNormally = true

        override fun onAnimationCancel(animation: Animator) {
            completedNormally = false
        }

        override fun onAnimationEnd(animation: Animator) {
            // Removed so the listener fires only once, even if the animator is started again
            // later.
            animation.removeListener(this)

            if (continuation.isActive) {
                if (completedNormally) {
                    continuation.resume(Unit)
                } else {
                    // A cancelled animation cancels the waiting coroutine instead of resuming it.
                    continuation.cancel()
                }
            }
        }
    })
}

/**
 * For a 200x100 view the center is (100, 50) and the radius is max(100, 50) = 100, so expanding
 * grows from 0 to 100 and collapsing shrinks from 100 to 0.
 */
fun getCircularRevealAnimator(
    view: View,
    expand: Boolean,
) = ViewAnimationUtils.createCircularReveal(
    view,
    view.getWidth() / 2,
    view.getHeight() / 2,
    max(view.getWidth() / 2, view.getHeight() / 2).toFloat().takeUnless { expand } ?: 0f,
    0f.takeUnless { expand } ?: max(
        view.getWidth() / 2,
        view.getHeight() / 2,
    ).toFloat()
).apply {
    // Decelerates on expand and accelerates on collapse, taking 300 ms either way.
    interpolator = if (expand) DecelerateInterpolator() else AccelerateInterpolator()
    duration = 300
}
