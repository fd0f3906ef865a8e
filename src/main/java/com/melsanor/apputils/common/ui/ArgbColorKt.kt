/*
 * Reads the four 8-bit channels of a color packed into an Int as 0xAARRGGBB, using the framework
 * Color helpers.
 */
@file:JvmName("ArgbColorKt")

package com.melsanor.apputils.common.ui

import android.graphics.Color
import androidx.annotation.IntRange

/**
 * Takes the top byte, so 0x80FF0000.alpha is 128.
 */
val Int.alpha @IntRange(from = 0, to = 255) get() = Color.alpha(this)
val Int.blue @IntRange(from = 0, to = 255) get() = Color.blue(this)
val Int.green @IntRange(from = 0, to = 255) get() = Color.green(this)
val Int.red @IntRange(from = 0, to = 255) get() = Color.red(this)
