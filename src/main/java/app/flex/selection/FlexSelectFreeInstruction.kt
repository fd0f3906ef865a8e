package app.flex.selection

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.ui.compose.rememberFlowWithLifecycle

/**
 * Loading screen for the Flex free instruction selection.
 *
 * @param viewModel The view model that provides the screen state and actions
 * @param onDoneClicked Callback for the close, cancel and done buttons, given whether the delivery is editable
 * @param onOkClicked Callback for the OK button
 */
@Composable
fun FlexSelectFreeInstruction(
    viewModel: FlexSelectionViewModel = viewModel(),
    onDoneClicked: (Boolean) -> Unit,
    onOkClicked: () -> Unit
) {
    val uiStateFlow = rememberFlowWithLifecycle(viewModel.uiStateFlow)
    // viewModel.uiState seeds the first composition until the flow emits.
    val uiState by uiStateFlow.collectAsState(viewModel.uiState)

    LoadingScreen(
        modifier = Modifier.fillMaxSize(),
        viewState = uiState
    ) { buttonId ->
        when (buttonId) {
            // Close, Cancel and Done all exit the same way, passing whether the delivery is
            // editable.
            ButtonId.Close, ButtonId.Cancel, ButtonId.Done -> onDoneClicked(viewModel.isDeliveryEditable())
            // TryAgain reruns the selection confirmation instead of leaving the screen.
            ButtonId.TryAgain -> viewModel.confirmSelection()
            ButtonId.OK -> onOkClicked()
            else -> Unit
        }
    }
}
