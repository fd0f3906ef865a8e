/*
 * Wraps an ObjectAnimator in a fluent builder so callers can chain settings before building or
 * running it. Each factory in the companion object forwards its arguments to the ObjectAnimator
 * factory of the same shape and wraps the result. The instance methods then change that animator
 * through the inherited writableAnimator and return the builder. reverse() is the one instance
 * method that returns the object from create() rather than the builder, so it ends a chain.
 */
package com.melsanor.apputils.common.animation

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TypeConverter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import android.util.Property
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

/**
 * The constructor hands the animator to AnimatorBuilder. Every setter below casts writableAnimator
 * back to ObjectAnimator, so that cast depends on writableAnimator being the animator passed in
 * here.
 */
@Deprecated("Use Kotlin apply extension instead")
class ObjectAnimatorBuilder(
    animator: ObjectAnimator,
) : AnimatorBuilder<ObjectAnimator, ObjectAnimatorBuilder>(animator) {

    companion object {

        @JvmStatic
        fun ofArgb(target: Any, propertyName: String, vararg values: Int): ObjectAnimatorBuilder {
            // ofInt alone would interpolate a packed color as one integer, which mixes channels
            // together. ArgbEvaluator instead interpolates alpha, red, green and blue separately,
            // so a fade from opaque red to opaque blue stays opaque the whole way.
            return ObjectAnimatorBuilder(ObjectAnimator.ofInt(target, propertyName, *values))
                .setEvaluator(ArgbEvaluator())
        }

        @JvmStatic
        fun ofFloat(target: Any, propertyName: String, vararg values: Float): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofFloat(target, propertyName, *values))
        }

        @JvmStatic
        fun ofInt(target: Any, propertyName: String, vararg values: Int): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofInt(target, propertyName, *values))
        }

        /**
         * Each FloatArray in values is one keyframe, and its elements are passed together to a
         * setter that takes several float arguments. For example, two arrays of two floats animate
         * a two-argument setter from the first pair to the second.
         */
        @JvmStatic
        fun ofMultiFloat(
            target: Any,
            propertyName: String,
            values: Array<FloatArray>,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofMultiFloat(target, propertyName, values))
        }

        @JvmStatic
        fun ofMultiInt(target: Any, propertyName: String, values: Array<IntArray>): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofMultiInt(target, propertyName, values))
        }

        @JvmStatic
        fun ofObject(
            target: Any,
            propertyName: String,
            evaluator: TypeEvaluator<*>,
            vararg values: Any,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofObject(target, propertyName, evaluator, *values))
        }

        /**
         * Both named properties are driven by one Path: x takes each point's horizontal coordinate
         * and y takes its vertical one.
         */
        @SuppressWarnings("Since15")
        @JvmStatic
        fun ofFloat(
            target: Any,
            xPropertyName: String,
            yPropertyName: String,
            path: Path,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofFloat(target, xPropertyName, yPropertyName, path))
        }

        @SuppressWarnings("Since15")
        @JvmStatic
        fun ofInt(
            target: Any,
            xPropertyName: String,
            yPropertyName: String,
            path: Path,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofInt(target, xPropertyName, yPropertyName, path))
        }

        /**
         * The path's x and y are delivered together as the two arguments of a single
         * multi-argument setter, not to two separate properties.
         */
        @SuppressWarnings("Since15")
        @JvmStatic
        fun ofMultiFloat(target: Any, propertyName: String, path: Path): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofMultiFloat(target, propertyName, path))
        }

        @SuppressWarnings("Since15")
        @JvmStatic
        fun ofMultiInt(target: Any, propertyName: String, path: Path): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofMultiInt(target, propertyName, path))
        }

        /**
         * The converter turns each PointF sampled from the path into the property's type. It is
         * nullable here, matching what the framework overload accepts.
         */
        @SuppressWarnings("Since15")
        @JvmStatic
        fun ofObject(
            target: Any,
            propertyName: String,
            converter: TypeConverter<PointF, *>?,
            path: Path,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofObject(target, propertyName, converter, path))
        }

        /**
         * This is the Property-based version of the string-named ofArgb, with the same per-channel
         * color interpolation.
         */
        @JvmStatic
        fun <T> ofArgb(target: T, property: Property<T, Int>, vararg values: Int): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofInt(target, property, *values))
                .setEvaluator(ArgbEvaluator())
        }

        @JvmStatic
        fun <T> ofFloat(target: T, property: Property<T, Float>, vararg values: Float): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofFloat(target, property, *values))
        }

        @JvmStatic
        fun <T> ofInt(target: T, property: Property<T, Int>, vararg values: Int): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofInt(target, property, *values))
        }

        /**
         * The converter maps each T value into the float array passed to the multi-argument
         * setter, while the evaluator interpolates between the T values.
         */
        @SafeVarargs
        @SuppressWarnings("Since15")
        @JvmStatic
        fun <T> ofMultiFloat(
            target: Any,
            propertyName: String,
            converter: TypeConverter<T, FloatArray>,
            evaluator: TypeEvaluator<T>,
            vararg values: T,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofMultiFloat(target, propertyName, converter, evaluator, *values))
        }

        @SafeVarargs
        @SuppressWarnings("Since15")
        @JvmStatic
        fun <T> ofMultiInt(
            target: Any,
            propertyName: String,
            converter: TypeConverter<T, IntArray>,
            evaluator: TypeEvaluator<T>,
            vararg values: T,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofMultiInt(target, propertyName, converter, evaluator, *values))
        }

        @SafeVarargs
        @JvmStatic
        fun <T, V> ofObject(
            target: T,
            property: Property<T, V>,
            evaluator: TypeEvaluator<V>,
            vararg values: V,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofObject(target, property, evaluator, *values))
        }

        @SuppressWarnings("Since15")
        @JvmStatic
        fun <T> ofFloat(
            target: T,
            xProperty: Property<T, Float>,
            yProperty: Property<T, Float>,
            path: Path,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofFloat(target, xProperty, yProperty, path))
        }

        @SuppressWarnings("Since15")
        @JvmStatic
        fun <T> ofInt(
            target: T,
            xProperty: Property<T, Int>,
            yProperty: Property<T, Int>,
            path: Path,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofInt(target, xProperty, yProperty, path))
        }

        /**
         * Values are interpolated as V by the evaluator, then converted to P before being written
         * through the Property.
         */
        @SafeVarargs
        @SuppressWarnings("Since15")
        @JvmStatic
        fun <T, V, P> ofObject(
            target: T,
            property: Property<T, P>,
            converter: TypeConverter<V, P>,
            evaluator: TypeEvaluator<V>,
            vararg values: V,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofObject(target, property, converter, evaluator, *values))
        }

        @SuppressWarnings("Since15")
        @JvmStatic
        fun <T, V> ofObject(
            target: T,
            property: Property<T, V>,
            converter: TypeConverter<PointF, V>?,
            path: Path,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofObject(target, property, converter, path))
        }

        /**
         * Use this to animate several properties on one target at once; each holder carries its
         * own property and values.
         */
        @JvmStatic
        fun ofPropertyValuesHolder(
            target: Any,
            vararg values: PropertyValuesHolder,
        ): ObjectAnimatorBuilder {
            return ObjectAnimatorBuilder(ObjectAnimator.ofPropertyValuesHolder(target, *values))
        }
    }

    /**
     * Listeners are added to the wrapped animator, so they fire on every frame of the object that
     * create() later yields.
     */
    fun addUpdateListener(listener: ValueAnimator.AnimatorUpdateListener) = apply {
        (writableAnimator as ObjectAnimator).addUpdateListener(listener)
    }

    /**
     * The apply receiver is the object returned by create(), so reverse() runs on it and that
     * object is returned instead of the builder.
     */
    fun reverse() = create().apply { reverse() }

    /**
     * When set to true, starting this animator cancels other running ObjectAnimators that have the
     * same target and properties.
     */
    fun setAutoCancel(cancel: Boolean) = apply {
        (writableAnimator as ObjectAnimator).setAutoCancel(cancel)
    }

    /**
     * setCurrentFraction needs API 22. Callers on older devices must check the version first or
     * use setCurrentPlayTime instead.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun setCurrentFraction(fraction: Float) = apply {
        (writableAnimator as ObjectAnimator).setCurrentFraction(fraction)
    }

    /**
     * The play time is in milliseconds. Setting it seeks the animation to that point instead of
     * starting it from zero.
     */
    fun setCurrentPlayTime(playTime: Long) = apply {
        (writableAnimator as ObjectAnimator).currentPlayTime = playTime
    }

    /**
     * This replaces the evaluator the factory set. Calling it after ofArgb removes the per-channel
     * color interpolation.
     */
    fun setEvaluator(value: TypeEvaluator<*>) = apply {
        (writableAnimator as ObjectAnimator).setEvaluator(value)
    }

    /**
     * These values replace the ones given to the factory. They reach the animator's property
     * holder as they do through ObjectAnimator.
     */
    fun setFloatValues(vararg values: Float) = apply {
        (writableAnimator as ObjectAnimator).setFloatValues(*values)
    }

    fun setIntValues(vararg values: Int) = apply {
        (writableAnimator as ObjectAnimator).setIntValues(*values)
    }

    fun setObjectValues(vararg values: Any) = apply {
        (writableAnimator as ObjectAnimator).setObjectValues(*values)
    }

    fun setProperty(property: Property<*, *>) = apply {
        (writableAnimator as ObjectAnimator).setProperty(property)
    }

    /**
     * A count of 0 plays the animation once, and ValueAnimator.INFINITE repeats it without end.
     */
    fun setRepeatCount(value: Int) = apply {
        (writableAnimator as ObjectAnimator).repeatCount = value
    }

    /**
     * The value should be ValueAnimator.RESTART or ValueAnimator.REVERSE; REVERSE plays every
     * other repeat backwards.
     */
    fun setRepeatMode(value: Int) = apply {
        (writableAnimator as ObjectAnimator).repeatMode = value
    }

    /**
     * Changing the target after building lets one configured animator be reused on another object.
     */
    fun setTarget(target: Any) = apply {
        (writableAnimator as ObjectAnimator).setTarget(target)
    }

    /**
     * These holders replace the animator's current property-value holders, including any the
     * factory created.
     */
    fun setValues(vararg values: PropertyValuesHolder) = apply {
        (writableAnimator as ObjectAnimator).setValues(*values)
    }

}
