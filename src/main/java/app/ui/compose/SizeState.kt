/*
 * Holds an observable Size as an OverlayState, so composables reading currentSize or size()
 * recompose when it changes. The state can also be saved to and restored from a Bundle.
 */
package app.ui.compose

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Size
import androidx.core.os.bundleOf

class SizeState(initialSize: Size) : OverlayState {

    /**
     * Structural equality skips the update when an equal Size is assigned, so no recomposition
     * follows.
     */
    private val sizeState = mutableStateOf(initialSize, structuralEqualityPolicy())

    var currentSize: Size
        get() = sizeState.value
        set(value) { sizeState.value = value }

    override fun size(): Size = currentSize

    companion object {
        /**
         * Width and height are saved as Floats under separate keys; restore casts both back to
         * Float.
         */
        val saver: Saver<SizeState, Bundle> = Saver(
            save = { state ->
                bundleOf(
                    "size_height" to state.currentSize.height,
                    "size_width" to state.currentSize.width,
                )
            },
            restore = { bundle ->
                val widthValue = bundle["size_width"] as Float
                val heightValue = bundle["size_height"] as Float

                SizeState(Size(widthValue, heightValue))
            }
        )
    }
}
