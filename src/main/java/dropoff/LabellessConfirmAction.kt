/*
 * Confirms the labelless choice by hiding the choice sheet and then calling setLabelless(false) on
 * the view model.
 */
package dropoff

import androidx.compose.runtime.MutableState
import app.dropoff.detail.JalleVanReservationViewModel

internal class LabellessConfirmAction : () -> Unit {

    private val viewModel: JalleVanReservationViewModel
    private val showLabellessChoiceState: MutableState<Boolean>

    constructor(viewModel: JalleVanReservationViewModel, showLabellessChoiceState: MutableState<Boolean>) {
        this.viewModel = viewModel
        this.showLabellessChoiceState = showLabellessChoiceState
    }

    override operator fun invoke() {
        // The flag is cleared first, so the sheet is hidden even if the view model call throws.
        setShowLabellessChoice(showLabellessChoiceState, false)
        viewModel.setLabelless(false)
    }
}
