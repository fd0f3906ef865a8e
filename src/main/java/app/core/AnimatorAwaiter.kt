/*
 * Suspends the caller until an Animator finishes, linking cancellation both ways: cancelling the
 * coroutine calls cancel() on the animator, and a one-shot listener ends the wait.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the animation ends. Cancelling the coroutine cancels the animation,
 * and a cancelled animation cancels the coroutine.
 */
suspend fun Animator.awaitAnimationEnd() {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        addListener(object : AnimatorListenerAdapter() {
            private var notCancelled = true
            override fun onAnimationCancel(animation: Animator) {
                notCancelled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                if (continuation.isActive) {
                    // Android calls onAnimationEnd after onAnimationCancel as well, so the flag
                    // picks resume or cancel, and isActive skips a coroutine that is already
                    // cancelled.
                    if (notCancelled) continuation.resume(Unit)
                    else continuation.cancel()
                }
            }
        })
    }
}
