/*
 * Holds everything needed to draw a figure beside a box: torso, front arm and background
 * drawables, figure sizes in pixels, box size in dp and the arm angle in degrees.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp

internal data class PostPersonItem(
    @DrawableRes val frontArmRes: Int,
    @DrawableRes val torsosRes: Int,
    @DrawableRes val postPersonBackgroundRes: Int,
    val personDimensions: PersonDimensions,
    val boxHeightDp: Dp,
    val boxWidthDp: Dp,
    val boxDepthDp: Dp,
    val armRotation: Float,
) {
    data class PersonDimensions(val personHeight: Float, val armCenterHeight: Float)
}
