/*
 * Builds the map body. It passes mapItems and currentLocationButtonEnabled from DropOffScreenState
 * to showMapContent, along with the three callbacks supplied by the caller.
 */
package dropoff

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class BottomSheetBodyContent(
    private val onFirst: (String?) -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
    private val state: DropOffScreenState,
) {
    @Composable
    private fun content(it: PaddingValues) {
        // onFirst receives a nullable String from map clicks, while onSecond and onThird take no
        // arguments.
        showMapContent(
            onClick = onFirst,
            onCurrentLocationClick = onSecond,
            onBackPressed = onThird,
            mapItems = state.mapItems,
            currentLocationButtonEnabled = state.currentLocationButtonEnabled,
        )
    }
}
