/*
 * Shows the reject-parcel flow as one loading screen driven by the state's loadingState. TryAgain
 * calls onRetryClicked, and every other listed button calls onCloseClicked.
 */
package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import d1.d

@Composable
fun CustomsDkRejectParcel(
    onCloseClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    state: CustomsDkRejectParcelState,
) {
    LoadingScreen(
        modifier = Modifier.d(),
        viewState = state.loadingState,
        onButtonClick = { buttonId ->
            when (buttonId) {
                // Close, Done, OK and Cancel all end the flow the same way; errorState offers Done
                // and rejectedState offers Close.
                ButtonId.Close -> onCloseClicked()
                ButtonId.Done -> onCloseClicked()
                ButtonId.OK -> onCloseClicked()
                ButtonId.Cancel -> onCloseClicked()
                ButtonId.TryAgain -> onRetryClicked()
            }
        },
    )
}
