/*
 * Follows one pinch-and-drag gesture from the first press until no pointer is pressed, turning
 * each pointer event into a clamped scale and clamped X and Y pan written to shared Compose
 * states. Scale is written first because both pan limits are derived from it. The shared
 * zoomStarted flag is never reset here, so onZoomStarted runs at most once per flag.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

internal class ZoomPanGestureHandler(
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

    suspend fun AwaitPointerEventScope.handle() {
        // Seeded from the current pan, so each gesture continues from the previous position.
        val offsetX = Ref.FloatRef().apply { element = panXState.value }

        awaitFirstDown()

        do {
            val event = awaitPointerEvent()
            // The pinch factor multiplies the current scale, e.g. 2 × 1.5 = 3, and the result is
            // then clamped to the allowed range.
            var zoom = scaleState.value * event.calculateZoom()
            zoom = zoom.coerceIn(minScale, maxScale)
            scaleState.value = zoom

            if (!zoomStarted.element && scaleState.value != 1f) {
                zoomStarted.element = true
                onZoomStarted()
            }

            val pan = event.calculatePan()
            // Extra width on each side when zoomed: width 1000 at scale 2 gives 500, and scale 1
            // gives 0, which pins the X pan to 0.
            translationState.value = (widthState.value * scaleState.value - widthState.value) / 2f
            // The accumulated offset is kept unclamped; only the applied translation is clamped.
            offsetX.element += pan.x
            panXState.value = offsetX.element.coerceIn(-translationState.value, translationState.value)

            // Container height is stored in dp and converted to px. Content 800 px at scale 1.5 in
            // a 1000 px container gives (1200 − 1000) / 2 = 100, and the result is 0 whenever the
            // content fits.
            val verticalPanMaxScale = (contentHeightState.value * scaleState.value - with(this) {
                containerHeightState.value
                    .dp
                    .toPx()
            })
                .coerceAtLeast(0f)
                .div(2f)
            // Unlike X, Y accumulates onto the already clamped value.
            panYState.value = (panYState.value + pan.y)
                .coerceIn(-verticalPanMaxScale, verticalPanMaxScale)

            // Movement is consumed only while zoomed and inside the horizontal bounds,
            // otherwise it is left for the surrounding pager.
            event.changes.forEach {
                if ((it.positionChanged() && scaleState.value != 1f) && offsetX.element > -translationState.value && offsetX.element < translationState.value) {
                    it.consume()
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
