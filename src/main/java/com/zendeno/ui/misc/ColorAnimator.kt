package com.zendeno.ui.misc

import android.animation.ValueAnimator

/**
 * Animates between two ARGB colours, as ValidationCodeInputDigitView uses it:
 * ColorAnimator.between(start, end).setDuration(ms).onUpdate { animator -> }.start().
 * The update callback receives the running ValueAnimator, whose animatedValue is the colour Int.
 */
class ColorAnimator private constructor(private val animator: ValueAnimator) {

    fun setDuration(duration: Long): ColorAnimator = apply { animator.duration = duration }

    fun onUpdate(listener: (ValueAnimator) -> Unit): ColorAnimator = apply {
        animator.addUpdateListener { listener(it) }
    }

    fun start(): ValueAnimator = animator.apply { start() }

    companion object {
        fun between(startColor: Int, endColor: Int): ColorAnimator = ColorAnimator(ValueAnimator.ofArgb(startColor, endColor))
    }
}
