/*
 * Renders a LoadingScreen and routes each button the screen reports to one of two callbacks:
 * TryAgain retries, while Cancel, Close, Done and OK all lead to the same close callback.
 */
package app.experiments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import d1.d

@Composable
fun JalraVexPerformBooking(
    viewState: LoadingScreenViewState,
    closeClicked: () -> Unit,
    retryClicked: () -> Unit
) {
    LoadingScreen(
        modifier = Modifier.d(),
        viewState = viewState,
        buttonClicked = {
            when (it) {
                ButtonId.TryAgain -> retryClicked()
                ButtonId.Cancel,
                ButtonId.Close,
                ButtonId.Done,
                ButtonId.OK ->
                    closeClicked()
            }
        }
    )
}
