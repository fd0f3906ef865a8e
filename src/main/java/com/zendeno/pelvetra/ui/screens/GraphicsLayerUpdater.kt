/*
 * Copies zoom and pan values from three Compose states onto the GraphicsLayerScope it is invoked
 * with. It reads the states at call time, so any code that writes them moves the layer on its next
 * invocation.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerUpdater(
    private val scaleState: MutableState<Float>,
    private val translationXState: MutableState<Float>,
    private val translationYState: MutableState<Float>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        applyLayer(graphicsLayer)
    }

    private fun applyLayer(graphicsLayer: GraphicsLayerScope) {
        // One scale value drives both axes, so zooming never stretches the content.
        graphicsLayer.scaleX = scaleState.value
        graphicsLayer.scaleY = scaleState.value
        graphicsLayer.translationX = translationXState.value
        graphicsLayer.translationY = translationYState.value
    }
}
