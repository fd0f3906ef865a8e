/*
 * Graphics-layer block that rotates around the Y axis by the shared state's value and derives the
 * camera distance from the stored density.
 */
package com.zendeno.tracking.returncode

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class RotatedGraphicsLayer(
    private val density: Float,
    private val sharedState: State<Float>,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    protected fun applyGraphicsLayer(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationY = sharedState.value
        // Example: a density of 2.75 gives a camera distance of 22.
        graphicsLayer.cameraDistance = 8 * density
    }

    override fun invoke(p1: GraphicsLayerScope) {
        applyGraphicsLayer(p1)
    }
}
