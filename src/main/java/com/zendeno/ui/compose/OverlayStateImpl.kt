/*
 * Holds an overlay's size in Compose state, so readers recompose when it changes. Visibility is
 * derived from the size rather than stored. A Saver lets the state survive saved-instance
 * restoration.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Size
import androidx.core.os.bundleOf

class OverlayStateImpl internal constructor(initialSize: Size) : OverlayState {
    /**
     * Structural equality means assigning an equal Size triggers no recomposition, and the
     * internal setter limits writes to this module.
     */
    var value: Size by mutableStateOf(initialSize, structuralEqualityPolicy())
        internal set

    override val size get() = value
    /**
     * isEmpty is true when width or height is zero or less, so Size(0f, 40f) counts as hidden.
     */
    override val visible get() = !size.isEmpty()

    companion object {
        // Width and height are saved as separate Float entries and cast back on restore, so both
        // keys must be present.
        val Saver: Saver<OverlayStateImpl, *> = Saver(
            save = { state ->
                bundleOf(
                    "size_width" to state.value.width,
                    "size_height" to state.value.height
                )
            },
            restore = { bundle ->
                OverlayStateImpl(
                    Size(
                        bundle.get("size_width") as Float,
                        bundle.get("size_height") as Float
                    )
                )
            }
        )
    }
}
