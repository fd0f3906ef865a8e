/*
 * Callback for onGloballyPositioned that writes the laid-out content's height into a shared
 * MutableState on each call, so composables reading that state recompose with the new value.
 */
package app.checkout.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Stores the measured height of the laid-out content.
 */
internal class CoordinatesSizeListener(
  private val itemSize: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    fun reportSize(coordinates: LayoutCoordinates) {
        // Height is in pixels; LazyItemsIndexedContent converts it to Dp for its spacer.
        itemSize.value = coordinates.size.height
    }

    override fun invoke(p1: LayoutCoordinates) {
        reportSize(p1)
    }
}
