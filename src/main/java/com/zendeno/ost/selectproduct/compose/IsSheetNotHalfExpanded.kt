/*
 * Maps a modal bottom sheet value to whether the sheet is in any state other than half-expanded.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

/**
 * True unless the sheet value is half-expanded.
 */
@ExperimentalMaterialApi
internal object IsSheetNotHalfExpanded {
    fun isNotHalfExpanded(sheetValue: ModalBottomSheetValue): Boolean {
        return when (sheetValue) {
            // The when has no else branch and covers all three values, so Hidden and Expanded both
            // count as true.
            ModalBottomSheetValue.Hidden, ModalBottomSheetValue.Expanded -> true
            ModalBottomSheetValue.HalfExpanded -> false
        }
    }
}
