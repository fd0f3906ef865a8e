/*
 * Runs one zoom-and-pan gesture inside a PointerInputScope by opening an AwaitPointerEventScope
 * and handing it to a fresh ZoomPanGestureHandler built from the same states. Scale and pan
 * therefore persist across calls, while the handler's accumulated X offset lives only for that
 * gesture. Each invoke returns once the gesture ends.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

internal class ZoomPanPointerInput(
    private val minScale: Float,
    private val maxScale: Float,
    private val zoomStarted: Ref.BooleanRef,
    private val onZoomStarted: () -> Unit,
    private val panXState: MutableState<Float>,
    private val scaleState: MutableState<Float>,
    private val widthState: MutableState<Int>,
    private val translationState: MutableState<Float>,
    private val contentHeightState: MutableState<Int>,
    private val containerHeightState: MutableState<Float>,
    private val panYState: MutableState<Float>,
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope {
            // with supplies the handler as a second receiver, which handle needs because it is a
            // member extension on AwaitPointerEventScope.
            with(ZoomPanGestureHandler(
                minScale = minScale,
                maxScale = maxScale,
                zoomStarted = zoomStarted,
                onZoomStarted = onZoomStarted,
                panXState = panXState,
                scaleState = scaleState,
                widthState = widthState,
                translationState = translationState,
                contentHeightState = contentHeightState,
                containerHeightState = containerHeightState,
                panYState = panYState,
            )) { handle() }
        }
    }
}
