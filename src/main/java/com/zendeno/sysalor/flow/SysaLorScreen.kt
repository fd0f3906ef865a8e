/*
 * Hosts the collect code flow UI. It gets the view model from Hilt, sets transparent system bars
 * with light icons, and collects the view state. It then passes the loading screen state on to a
 * LoadingScreen. Button clicks either retry through the view model or leave through exitWithError,
 * and a finished progress bar leaves through exitWithSuccess only when the state is a check.
 */
package com.zendeno.sysalor.flow

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.isCheck

@Composable
fun SysaLorScreen(
    model: SysaLorViewModel = hiltViewModel(),
    exitWithSuccess: () -> Unit,
    exitWithError: () -> Unit
) {
    ZendeNoTheme(false) {
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful composition, so the bar colours are applied again
        // each time.
        SideEffect {
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = false
            )
        }
        // Each new value from viewStateFlow recomposes the screen with the latest loading state.
        val state = model.viewStateFlow.collectAsState()
        SysaLorLoadingScreen(
            state = state.value.loadingScreenViewState,
            retry = model::retry,
            exitWithError = exitWithError,
            onSuccess = {
                if (state.value.loadingScreenViewState.isCheck) {
                    // The progress bar can also finish on a cross error screen, so the isCheck
                    // test on the current state keeps an error from exiting as a success.
                    exitWithSuccess()
                }
            },
        )
    }
}

@Composable
private fun SysaLorLoadingScreen(
    state: LoadingScreenViewState,
    retry: () -> Unit,
    exitWithError: () -> Unit,
    onSuccess: () -> Unit,
) {
    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = state,
        onButtonClick = { buttonId ->
            when (buttonId) {
                // TryAgain retries, while Done, Cancel and Close all leave through exitWithError.
                // Any other button id is ignored.
                ButtonId.TryAgain -> retry()
                ButtonId.Done, ButtonId.Cancel, ButtonId.Close -> exitWithError()
                else -> Unit
            }
        },
        onProgressBarFinished = onSuccess,
    )
}
