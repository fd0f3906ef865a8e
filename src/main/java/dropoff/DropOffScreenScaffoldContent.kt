/*
 * Holds the drop-off screen's view state, callbacks, sheet state, visibility flags and view model.
 * When it is composed with a scope, it builds three remembered actions from the visibility flags.
 * It then hands everything, in a fixed argument order, to showModalSheetContent.
 */
package dropoff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dropoff.detail.JalleVanReservationViewModel
import d1.f_2
import kotlinx.coroutines.CoroutineScope
import r1.w1_2

/**
 * Every constructor value is captured once, and invoke reads these values on each composition
 * without reassigning them.
 */
internal class DropOffScreenScaffoldContent(
    private val viewState: DropOffViewState,
    private val onItemClick: (Any?) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val sheetState: w1_2,
    private val onCloseSheet: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val showSheetState: MutableState<Boolean>,
    private val showAccessibilityState: MutableState<Boolean>,
    private val showConfirmState: MutableState<Boolean>,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val viewModel: JalleVanReservationViewModel
) {
    @Composable
    operator fun invoke(scope: f_2) {
        // Each remember is keyed on its MutableState object, so the action keeps the same instance
        // across recompositions until a different state object is passed.
        val showSheet: () -> Unit = remember(showSheetState) { ShowSheetAction(showSheetState) }
        val showAccessibility: () -> Unit = remember(showAccessibilityState) { ShowAccessibilityAction(showAccessibilityState) }
        val showConfirm: () -> Unit = remember(showConfirmState) { ShowConfirmAction(showConfirmState) }
        showModalSheetContent(viewState, onItemClick, coroutineScope, sheetState, onCloseSheet, onSelect, showSheet, showAccessibility, showConfirm, onPrimaryAction, onSecondaryAction, viewModel)
    }
}
