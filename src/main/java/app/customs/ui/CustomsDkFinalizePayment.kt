/*
 * Shows the finalize-payment screen as a loading screen that renders the state's loadingState and
 * forwards close clicks to the caller.
 */
package app.customs.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.LoadingScreen
import d1.d

@Composable
fun CustomsDkFinalizePayment(
    onCloseClicked: () -> Unit,
    state: CustomsDkFinalizePaymentState,
) {
    LoadingScreen(
        modifier = Modifier.d(),
        state = state.loadingState,
        onCloseClicked = { onCloseClicked() },
    )
}
