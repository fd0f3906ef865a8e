/*
 * Renders the relocation result screen from a LoadingScreenViewState with system bar padding.
 * Close, OK, Done and Cancel go to closeClicked, and TryAgain goes to tryAgain.
 */
package relocation

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState

@Composable
fun RelocateParcelConfirmation(
    viewState: LoadingScreenViewState,
    closeClicked: () -> Unit,
    tryAgain: () -> Unit,
) {
    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewSate = viewState,
        onButtonClicked = { buttonId ->
            when (buttonId) {
                ButtonId.Close,
                ButtonId.OK,
                ButtonId.Done,
                ButtonId.Cancel -> closeClicked()
                // Every other button id falls through to the else branch and does nothing.
                ButtonId.TryAgain -> tryAgain()
                else -> Unit
            }
        },
    )
}
