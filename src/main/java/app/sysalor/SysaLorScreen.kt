/*
 * Shows the SysaLor check as a full-screen loading screen and turns its buttons into retry or exit
 * callbacks. SysaLorScreen collects the view model's state, makes the system bars transparent and
 * passes the current view state to the private wrapper. The wrapper sorts button ids into retry,
 * close or continue. Success depends on the view state at the moment the loading screen reports
 * ready.
 */
package app.sysalor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.isCheck
import app.systembars.rememberSystemBarController
import app.ui.compose.ZendeNoTheme

@Composable
private fun SysaLorLoadingScreen(
    viewState: LoadingScreenViewState,
    onRetryClicked: () -> Unit,
    onClose: () -> Unit,
    onContinueClicked: () -> Unit,
) {
    LoadingScreen(
        modifier = Modifier.fillMaxSize(),
        viewState = viewState,
        onButtonClick = {
            when (it) {
                ButtonId.TryAgain -> onRetryClicked()
                // Every dismissing button goes through onClose, which SysaLorScreen binds to
                // exitWithError; any other id is ignored.
                ButtonId.OK, ButtonId.Done, ButtonId.Close, ButtonId.Cancel -> onClose()
                else -> Unit
            }
        },
        onReady = onContinueClicked,
    )
}

@Composable
fun SysaLorScreen(
    viewModel: SysaLorViewModel = hiltViewModel(),
    exitWithSuccess: () -> Unit,
    exitWithError: () -> Unit,
) = ZendeNoTheme {
    val systemBarController = rememberSystemBarController()

    // SideEffect runs after each successful composition, so the transparent bar colours are set
    // again on every recomposition.
    SideEffect {
        systemBarController
            .setColors(Color.Transparent, false)
    }

    // collectAsState recomposes on each new state, so the continue lambda reads the latest view
    // state.
    val uiState by viewModel.state.collectAsState()
    SysaLorLoadingScreen(
        viewState = uiState.viewState,
        onRetryClicked = viewModel::retry,
        onClose = exitWithError,
        // Only leave with success once the view state reports the check as done
        onContinueClicked = { if (uiState.viewState.isCheck) exitWithSuccess() },
    )
}
