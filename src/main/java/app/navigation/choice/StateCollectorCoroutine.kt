/*
 * Suspends while the wrapped modal bottom sheet animates to its hidden state.
 */
package app.navigation.choice

import androidx.compose.material.ModalBottomSheetState

class StateCollectorCoroutine(
    private val sheetState: ModalBottomSheetState,
) {
    suspend fun collect() {
        sheetState.hide()
    }
}
