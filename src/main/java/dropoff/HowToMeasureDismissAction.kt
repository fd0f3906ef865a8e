/*
 * Function object that hides the how-to-measure screen by passing false to setShowHowToMeasure for
 * its state.
 */
package dropoff

import androidx.compose.runtime.MutableState

internal class HowToMeasureDismissAction : () -> Unit {

    private val showHowToMeasureState: MutableState<Boolean>

    constructor(showHowToMeasureState: MutableState<Boolean>) {
        this.showHowToMeasureState = showHowToMeasureState
    }

    override operator fun invoke() {
        setShowHowToMeasure(showHowToMeasureState, false)
    }
}
