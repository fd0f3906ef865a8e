@file:JvmName("Matrices")

package com.melsanor.apputils.common.ui

import android.graphics.Matrix
import com.melsanor.apputils.common.util.threadLocal

/**
 * Utility to get only the scale value of a Matrix, without concatenating unused values.
 */
val Matrix.scaleX: Float
    get() = tmpValues.also(this::getValues).let { (scaleX, _, _, _, _) -> scaleX }

/**
 * Destructuring indexes 0..4 of the 9 values, so the fifth component is scaleY.
 */
val Matrix.scaleY: Float
    get() = tmpValues.also(this::getValues).let { (_, _, _, _, scaleY) -> scaleY }

val Matrix.translationX: Float
    get() = tmpValues.also(this::getValues).let { (_, _, translateX, _, _) -> translateX }

val Matrix.translationY: Float
    get() = tmpValues.also(this::getValues).let { it[5] }

/**
 * One buffer per thread, so concurrent getters never overwrite each other's values.
 */
private val tmpValues by threadLocal { FloatArray(9) }
