/*
 * Maps a modal bottom-sheet state to true for Hidden or Expanded, and to false for HalfExpanded.
 */
package app.inbox

import androidx.compose.material.ModalBottomSheetValue

inline fun isNotHalfExpanded(it: ModalBottomSheetValue): Boolean {
    return when(it) {
        ModalBottomSheetValue.Hidden,
        ModalBottomSheetValue.Expanded -> true
        ModalBottomSheetValue.HalfExpanded -> false
    }
}
