/*
 * Predicate over modal bottom-sheet states: returns true for Hidden and Expanded, and false for
 * HalfExpanded.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.compose.material.ModalBottomSheetValue

private object SheetStateValueChange : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(sheetValue: ModalBottomSheetValue): Boolean {
        // The when is used as an expression over the enum, so it must cover every state to
        // compile.
        return when (sheetValue) {
            ModalBottomSheetValue.Hidden,
            ModalBottomSheetValue.Expanded -> true
            ModalBottomSheetValue.HalfExpanded -> false
        }
    }
}
