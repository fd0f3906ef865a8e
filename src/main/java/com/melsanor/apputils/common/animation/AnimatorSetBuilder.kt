/*
 * Wraps an AnimatorSet in the AnimatorBuilder chain and adds the set's ordering and target
 * methods. Each of these calls goes through writableAnimator, so once create() or start() has
 * handed out the set, the next change clones it first and leaves the returned set untouched. The
 * casts to AnimatorSet hold because the constructor accepts only an AnimatorSet.
 */
package com.melsanor.apputils.common.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint

/**
 * A builder for [AnimatorSet]
 */
@Deprecated("Use Kotlin apply extension instead")
class AnimatorSetBuilder @JvmOverloads constructor(
    @SuppressLint("Recycle")
    animator: AnimatorSet = AnimatorSet()
) : AnimatorBuilder<AnimatorSet, AnimatorSetBuilder>(animator) {

    fun playSequentially(vararg items: Animator): AnimatorSetBuilder {
        (writableAnimator as AnimatorSet).playSequentially(*items)
        return this
    }

    fun playTogether(vararg items: Animator): AnimatorSetBuilder {
        (writableAnimator as AnimatorSet).playTogether(*items)
        return this
    }

    fun playSequentially(items: List<Animator>): AnimatorSetBuilder {
        (writableAnimator as AnimatorSet).playSequentially(items)
        return this
    }

    fun playTogether(items: Collection<Animator>): AnimatorSetBuilder {
        (writableAnimator as AnimatorSet).playTogether(items)
        return this
    }

    fun setTarget(target: Any): AnimatorSetBuilder {
        (writableAnimator as AnimatorSet).setTarget(target)
        return this
    }
}
