/*
 * Composable content for the labelless choice sheet. It captures the sheet's visibility flag, view
 * model, current view state, tutorial callbacks, a coroutine scope and a follow-up flag. On each
 * composition it builds dismiss, confirm and onboarding actions and passes them to
 * LabellessChoiceSheet.
 */
package dropoff

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dropoff.detail.JalleVanReservationViewModel
import kotlinx.coroutines.CoroutineScope

internal class LabellessChoiceAnimatedContent {

    private val showLabellessChoiceState: MutableState<Boolean>
    private val viewModel: JalleVanReservationViewModel
    private val viewState: DropOffViewState
    private val onTutorialStart: () -> Unit
    private val onTutorialEnd: () -> Unit
    private val coroutineScope: CoroutineScope
    private val followUpState: MutableState<Boolean>

    constructor(showLabellessChoiceState: MutableState<Boolean>, viewModel: JalleVanReservationViewModel, viewState: DropOffViewState, onTutorialStart: () -> Unit, onTutorialEnd: () -> Unit, coroutineScope: CoroutineScope, followUpState: MutableState<Boolean>) {
        this.showLabellessChoiceState = showLabellessChoiceState
        this.viewModel = viewModel
        this.viewState = viewState
        this.onTutorialStart = onTutorialStart
        this.onTutorialEnd = onTutorialEnd
        this.coroutineScope = coroutineScope
        this.followUpState = followUpState
    }

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Only the dismiss action is remembered; it depends solely on the state object, so one
        // instance survives recompositions.
        val dismiss: () -> Unit = remember(showLabellessChoiceState) { LabellessDismissAction(showLabellessChoiceState) }
        // Created anew on each composition, so these two actions use the viewModel, viewState and
        // callbacks held by this instance at that time.
        val confirm: () -> Unit = LabellessConfirmAction(viewModel, showLabellessChoiceState)
        val onboarding: () -> Unit = LabellessOnboardingAction(viewState, onTutorialStart, onTutorialEnd, coroutineScope, followUpState)
        LabellessChoiceSheet(dismiss, confirm, onboarding)
    }
}
