/*
 * On each emitted Unit, calls the visibility holder's showAgainAfterHidden once, and a second time
 * when the state's bottom sheet is a continue reminder with its size and weight alert on.
 */
package app.checkout.state

import app.ui.compose.VisibilityStateHolder
import kotlinx.coroutines.flow.FlowCollector

internal class ReloadCollector(
  private val visibilityState: VisibilityStateHolder,
  private val state: OstDkProductDetailsState,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        refresh(value)
    }

    fun refresh(value: Unit) {
        visibilityState.showAgainAfterHidden()
        val bottomSheet = state.bottomSheet
        // Reads the state captured when this collector was built, so a bottom sheet set afterwards
        // is not taken into account.
        if (bottomSheet is UiEvent.OnContinueReminder && bottomSheet.showSizeAndWeightAlert) visibilityState.showAgainAfterHidden()
    }
}
