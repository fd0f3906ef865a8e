/*
 * Alternates a barcode image and a QR image on a camera button while it is attached to a window.
 * Attaching creates a main-dispatcher scope that collects a flow ticking every 5 seconds, and each
 * tick flips both images' visibility. Detaching cancels that scope, which ends the loop. Both
 * images get the same modal tint at construction.
 */
package com.zendeno.tracking.search.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import elledor.LayoutRes
import com.zendeno.tracking.search.databinding.ViewSearchOpenCameraButtonBinding
import com.zendeno.common.views.ColorResIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.threeten.bp.temporal.ChronoUnit

class ElleDorOpenCameraButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSearchOpenCameraButtonBinding.bind(
        View.inflate(context, LayoutRes.view_search_open_camera_button, this),
    )

    /**
     * Non-null only between attach and detach; onDetachedFromWindow requires it to be set and
     * throws otherwise.
     */
    private var coroutineScope: CoroutineScope? = null

    init {
        orientation = VERTICAL
        binding.run {
            barcodeImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorResIds.contentOnModalPrimary)
            )
            qrImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorResIds.contentOnModalPrimary)
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // SupervisorJob keeps one failing child from cancelling the scope itself, and a fresh
        // scope is made on every attach.
        coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        coroutineScope!!.launch {
            stateFlow.collect(BarcodeQrVisibilityCollector(this@ElleDorOpenCameraButton))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        checkNotNull(coroutineScope).cancel()
        coroutineScope = null
    }

    /**
     * Emits every 5 seconds.
     */
    private val stateFlow = flow {
        while (true) {
            // 5 × 1000 ms gives 5000 ms between ticks; the loop never ends by itself and stops
            // only when the collecting coroutine is cancelled.
            delay(5 * ChronoUnit.SECONDS.duration.toMillis())
            emit(Unit)
        }
    }

    /**
     * Switches between two drawables.
     */
    private class BarcodeQrVisibilityCollector(
        private val button: ElleDorOpenCameraButton,
    ) : FlowCollector<Unit> {
        override suspend fun emit(state: Unit) {
            updateImageVisibility(state)
        }

        private fun updateImageVisibility(state: Unit) {
            // Each image is flipped on its own: VISIBLE becomes GONE and anything else, GONE or
            // INVISIBLE, becomes VISIBLE, so the two alternate only if they start in opposite
            // states.
            if (button.binding.barcodeImage.visibility == View.VISIBLE) {
                button.binding.barcodeImage.visibility = View.GONE
            } else {
                button.binding.barcodeImage.visibility = View.VISIBLE
            }

            if (button.binding.qrImage.visibility == View.VISIBLE) {
                button.binding.qrImage.visibility = View.GONE
            } else {
                button.binding.qrImage.visibility = View.VISIBLE
            }
        }
    }
}
