/*
 * Shows the invoice lookup state through LoadingScreen and sends each button press to one of two
 * callbacks, ignoring any other button.
 */
package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import d1.d

@Composable
fun FindInvoiceScreen(
    onCloseClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    state: CustomsDkFindInvoiceState,
) {
    LoadingScreen(
        modifier = Modifier.d(),
        state = state.loadingState,
        onButtonClicked = { buttonName ->
            when (buttonName) {
                // All four closing-style buttons share the close callback.
                ButtonId.Close,
                ButtonId.OK,
                ButtonId.Done,
                ButtonId.Cancel -> onCloseClicked()
                ButtonId.TryAgain -> onRetryClicked()
                else -> Unit
            }
        },
    )
}
