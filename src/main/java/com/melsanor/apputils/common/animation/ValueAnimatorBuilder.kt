/*
 * Builds ValueAnimator instances through chained setters, usually starting from a companion
 * factory that wraps the matching ValueAnimator.of call. Every setter writes through
 * writableAnimator, so changes made after create(), start() or reverse() land on a clone rather
 * than on the animator already returned. Casting to ValueAnimator is valid because the only
 * constructor takes one.
 */
package com.melsanor.apputils.common.animation

import android.animation.ArgbEvaluator
import android.animation.PropertyValuesHolder
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import androidx.annotation.RequiresApi

/**
 * A builder for [ValueAnimator]
 */
@Deprecated("Use Kotlin apply extension instead")
class ValueAnimatorBuilder(animator: ValueAnimator) : AnimatorBuilder<ValueAnimator, ValueAnimatorBuilder>(animator) {

    fun addUpdateListener(listener: ValueAnimator.AnimatorUpdateListener): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).addUpdateListener(listener)
        return this
    }

    /**
     * Going through create() marks the animator as handed out before it reverses, so later setter
     * calls on this builder clone it instead of altering the running animation.
     */
    fun reverse(): ValueAnimator {
        val animator = create()
        animator.reverse()
        return animator
    }

    /**
     * The annotation only lets lint flag calls below API 22; it does not guard the call at run
     * time.
     */
    @RequiresApi(api = 22)
    fun setCurrentFraction(fraction: Float): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).setCurrentFraction(fraction)
        return this
    }

    fun setCurrentPlayTime(playTime: Long): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).currentPlayTime = playTime
        return this
    }

    fun setEvaluator(value: TypeEvaluator<*>): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).setEvaluator(value)
        return this
    }

    fun setFloatValues(vararg values: Float): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).setFloatValues(*values)
        return this
    }

    fun setIntValues(vararg values: Int): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).setIntValues(*values)
        return this
    }

    fun setObjectValues(vararg values: Any): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).setObjectValues(*values)
        return this
    }

    fun setRepeatCount(value: Int): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).repeatCount = value
        return this
    }

    fun setRepeatMode(value: Int): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).repeatMode = value
        return this
    }

    fun setValues(vararg values: PropertyValuesHolder): ValueAnimatorBuilder {
        (writableAnimator as ValueAnimator).setValues(*values)
        return this
    }

    companion object {

        /**
         * Builds a plain int animator and then sets ArgbEvaluator, so each colour int is blended
         * channel by channel instead of as one large number.
         */
        @JvmStatic
        fun ofArgb(vararg values: Int): ValueAnimatorBuilder {
            return ofInt(*values).setEvaluator(ArgbEvaluator())
        }

        @JvmStatic
        fun ofFloat(vararg values: Float): ValueAnimatorBuilder {
            return ValueAnimatorBuilder(ValueAnimator.ofFloat(*values))
        }

        @JvmStatic
        fun ofInt(vararg values: Int): ValueAnimatorBuilder {
            return ValueAnimatorBuilder(ValueAnimator.ofInt(*values))
        }

        /**
         * The evaluator is required here because ValueAnimator cannot interpolate arbitrary
         * objects on its own.
         */
        @JvmStatic
        fun ofObject(evaluator: TypeEvaluator<*>, vararg values: Any): ValueAnimatorBuilder {
            return ValueAnimatorBuilder(ValueAnimator.ofObject(evaluator, *values))
        }

        @JvmStatic
        fun ofPropertyValuesHolder(vararg values: PropertyValuesHolder): ValueAnimatorBuilder {
            return ValueAnimatorBuilder(ValueAnimator.ofPropertyValuesHolder(*values))
        }
    }
}
