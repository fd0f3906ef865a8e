/*
 * Writes the pixel width and height of each LayoutCoordinates it is invoked with into two Int
 * states. Each call overwrites the earlier values, so the states hold the latest measured size.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class LayoutSizeReporter(
    private val widthState: MutableState<Int>,
    private val heightState: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        updateSize(layoutCoordinates)
    }

    private fun updateSize(layoutCoordinates: LayoutCoordinates) {
        widthState.value = layoutCoordinates.size.width
        heightState.value = layoutCoordinates.size.height
    }
}
