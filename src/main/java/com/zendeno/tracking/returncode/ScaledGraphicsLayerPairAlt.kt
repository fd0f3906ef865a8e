/*
 * Copies one float state into the layer's alpha and another into its Y rotation every time the
 * layer block runs, so the layer follows both states' latest values.
 */
package com.zendeno.tracking.returncode

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class ScaledGraphicsLayerPairAlt(
    private val layerState: State<Float>,
    private val sharedState: State<Float>,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    protected fun applyGraphicsLayer(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = layerState.value
        graphicsLayer.rotationY = sharedState.value
    }

    override fun invoke(p1: GraphicsLayerScope) {
        applyGraphicsLayer(p1)
    }
}
