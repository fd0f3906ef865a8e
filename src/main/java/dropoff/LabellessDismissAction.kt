/*
 * Closes the labelless choice sheet by setting its visibility flag to false, leaving the view
 * model untouched.
 */
package dropoff

import androidx.compose.runtime.MutableState

internal class LabellessDismissAction : () -> Unit {

    private val showLabellessChoiceState: MutableState<Boolean>

    constructor(showLabellessChoiceState: MutableState<Boolean>) {
        this.showLabellessChoiceState = showLabellessChoiceState
    }

    override operator fun invoke() {
        setShowLabellessChoice(showLabellessChoiceState, false)
    }
}
