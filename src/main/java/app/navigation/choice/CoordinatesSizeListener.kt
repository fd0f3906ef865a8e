/*
 * Writes the measured pixel height of a laid-out element into a shared Compose state on each
 * layout callback.
 */
package app.navigation.choice

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class CoordinatesSizeListener(
    private val sizeState: MutableState<Int>
) {
    fun reportSize(coordinates: LayoutCoordinates) {
        sizeState.value = coordinates.size.height
    }
}
