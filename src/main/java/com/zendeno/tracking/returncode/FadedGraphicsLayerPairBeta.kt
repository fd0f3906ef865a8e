/*
 * Graphics-layer block that sets alpha from one float state and Y rotation from another.
 */
package com.zendeno.tracking.returncode

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class FadedGraphicsLayerPairBeta(
    private val layerState: State<Float>,
    private val sharedState: State<Float>,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    protected fun applyGraphicsLayer(graphicsLayer: GraphicsLayerScope) {
        // When this is used as a graphicsLayer block, the states are read here, so a change in
        // their values updates the layer on its next application.
        graphicsLayer.alpha = layerState.value
        graphicsLayer.rotationY = sharedState.value
    }

    override fun invoke(p1: GraphicsLayerScope) {
        applyGraphicsLayer(p1)
    }
}
