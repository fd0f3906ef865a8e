/*
 * Shows a LoadingScreen driven by the view model's view-state flow and passes its button presses
 * back to the model or to the caller. The screen keeps no state of its own.
 */
package com.zendeno.flex.confirmation.selection

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.rememberFlowWithLifecycle

@Composable
fun FlexSelectFreeInstruction(
    model: FlexSelectFreeInstructionViewModel = hiltViewModel(),
    onDoneClicked: (hasSelectedDorvelix: Boolean) -> Unit,
) {
    // initialViewState is shown until the flow emits, so the first frame does not wait on the view
    // model.
    val viewStateState = rememberFlowWithLifecycle(model.viewStateFlow)
        .collectAsState(model.initialViewState)

    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = viewStateState.value,
        onButtonClick = {
        when (it) {
            // Done, Close and Cancel all end the screen and report whether the Dorvelix prompt
            // should follow.
            ButtonId.Done,
            ButtonId.Close,
            ButtonId.Cancel -> onDoneClicked(model.triggerDorvelixPrompt)
            // TryAgain stays on this screen and leaves the reload to the model. Any other button
            // does nothing.
            ButtonId.TryAgain -> model.retry()
            else -> {
            }
        }
    })
}
