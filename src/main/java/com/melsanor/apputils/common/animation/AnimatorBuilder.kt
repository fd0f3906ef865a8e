package com.melsanor.apputils.common.animation

import android.animation.Animator
import android.animation.TimeInterpolator

/**
 * A helper class to be used for easier creation of Animators
 *
 * @param <A> The sub type of animator
 * @param <B> The implementation class
 */
@Deprecated("Use Kotlin apply extension instead")
open class AnimatorBuilder<A : Animator, B : AnimatorBuilder<A, B>> protected constructor(private var animator: Animator) {
    /**
     * Set after create hands out the animator; the next mutation then works on a clone so the
     * returned instance is not changed.
     */
    private var animatorShared: Boolean = false

    protected val writableAnimator: Animator
        get() {
            // Copy-on-write: create followed by setDuration clones first, leaving the earlier
            // result with its old duration.
            if (animatorShared) {
                animator = animator.clone()
                animatorShared = false
            }

            return animator
        }

    fun addListener(listener: Animator.AnimatorListener): B {
        writableAnimator.addListener(listener)
        return this as B
    }

    fun addPauseListener(listener: Animator.AnimatorPauseListener): B {
        writableAnimator.addPauseListener(listener)
        return this as B
    }

    /**
     * Creates the animator
     *
     * @return The animator built
     */
    fun create(): A {
        // Unchecked cast; A must match the animator passed to the constructor.
        val animator = writableAnimator as A
        animatorShared = true

        return animator
    }

    fun setDuration(duration: Long): B {
        writableAnimator.duration = duration
        return this as B
    }

    fun setInterpolator(value: TimeInterpolator): B {
        writableAnimator.interpolator = value
        return this as B
    }

    fun setStartDelay(startDelay: Long): B {
        writableAnimator.startDelay = startDelay
        return this as B
    }

    /**
     * Creates and starts the animator
     *
     * @return The animator built
     */
    fun start(): A {
        val animator = create()
        animator.start()
        return animator
    }
}
