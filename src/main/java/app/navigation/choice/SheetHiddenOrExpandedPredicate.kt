/*
 * Reports whether a modal bottom sheet value is fully hidden or fully expanded; the half-expanded
 * value gives false.
 */
package app.navigation.choice

import androidx.compose.material.ModalBottomSheetValue

object SheetHiddenOrExpandedPredicate {
    fun isSheetHiddenOrExpanded(value: ModalBottomSheetValue): Boolean =
        when (value) {
            ModalBottomSheetValue.Hidden, ModalBottomSheetValue.Expanded -> true
            ModalBottomSheetValue.HalfExpanded -> false
        }
}
