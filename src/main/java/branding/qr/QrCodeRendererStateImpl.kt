/*
 * Keeps the measured canvas size in Compose snapshot state. Writes through updateSize recompose
 * any composable that reads size. The saver stores the width and height in a Bundle and rebuilds
 * the state from them.
 */
package branding.qr

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Size
import androidx.core.os.bundleOf
import com.zendeno.ui.compose.qrcode.QrCodeRendererState

class QrCodeRendererStateImpl(
    size: Size,
) : QrCodeRendererState {
    /**
     * With structural equality, writing a Size equal to the current one doesn't notify readers.
     * This stops repeated layout callbacks from causing extra recompositions.
     */
    private val sizeState = mutableStateOf(size, structuralEqualityPolicy())

    override val size: Size
        get() = currentSize

    val currentSize: Size
        get() = sizeState.value

    fun updateSize(newSize: Size) {
        sizeState.value = newSize
    }

    companion object {
        val saver = Saver<QrCodeRendererStateImpl, Bundle>(
            save = {
                bundleOf(
                    "size_height" to it.currentSize.height,
                    "size_width" to it.currentSize.width,
                )
            }, restore = {
                val width = it.get("size_width") as Float
                val height = it.get("size_height") as Float
                val size = Size(width, height)
                QrCodeRendererStateImpl(
                    size = size
                )
            }
        )
    }
}
