package com.zendeno.customs.ui.enterpin

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The animated values of one PIN digit circle: its colour and size, and the alpha of the digit
 * inside it. Reading a value reads the current frame of its animation.
 */
internal class CircleAnimationState(
    color: State<Color>,
    size: State<Dp>,
    alpha: State<Float>,
) {
    val color by color
    val size by size
    val alpha by alpha
}

/**
 * The circle grows and shrinks over 200 ms as a digit is entered or cleared.
 */
internal val CircleSizeAnimationSpec: FiniteAnimationSpec<Dp> = tween(durationMillis = 200)
