/*
 * Shows the shared loading screen for the cancellation flow on a light background and passes its
 * terminal-animation callback straight through. It maps button presses onto the caller's
 * callbacks.
 */
package app.jalravex.cancellation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import d1.p0_2

@Composable
fun showLoadingScreen(
    viewState: LoadingScreenViewState,
    retry: () -> Unit,
    onCloseClicked: () -> Unit,
    onTerminalAnimationFinished: () -> Unit
) {
    LoadingScreen(
        modifier = p0_2.d(Modifier),
        viewState = viewState,
        isForDarkBackground = false,
        onButtonClicked = { buttonId ->
            when (buttonId) {
                ButtonId.TryAgain -> retry()
                // Cancel, Done, OK and Close all close the screen; TryAgain retries, and any other
                // button is ignored.
                ButtonId.Cancel,
                ButtonId.Done, ButtonId.OK, ButtonId.Close -> onCloseClicked()
                else -> { /* Nothing to do. */
                }
            }
        },
        onTerminalAnimationFinished = onTerminalAnimationFinished
    )
}
