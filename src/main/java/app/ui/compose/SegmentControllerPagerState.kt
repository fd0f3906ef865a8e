/*
 * Keeps an IntPairState through recomposition and saved-state restoration.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberSegmentControllerPagerState(
    initialIndex: Int,
    start: Int = 0
): IntPairState {
    // The arguments only seed the first creation; later changes to them are ignored.
    return rememberSaveable(saver = IntPairState.saver) {
        IntPairState(
            firstState = initialIndex,
            start = start,
        )
    }
}
