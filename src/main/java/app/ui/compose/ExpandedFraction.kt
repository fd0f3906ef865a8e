/*
 * Converts bottom sheet state into an expansion fraction, 0 when collapsed and 1 when expanded.
 */
package app.ui.compose

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
fun BottomSheetState.toExpandedFraction(): Float {
    // A progress of 1 means settled, so the target decides; otherwise, from Expanded at progress
    // 0.3 the result is 0.7.
    return if (progress == 1.0f) when (targetValue) {
        BottomSheetValue.Collapsed -> 0.0f
        BottomSheetValue.Expanded -> 1.0f
    }
    else when (currentValue) {
        BottomSheetValue.Collapsed -> progress
        BottomSheetValue.Expanded -> 1.0f - progress
    }
}
