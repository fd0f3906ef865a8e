/*
 * Shows a loading screen padded clear of the system bars and routes its button presses to the
 * close or retry callbacks.
 */
package com.zendeno.jalravex.flow.performbooking

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

@Composable
fun JalraVexPerformBooking(
    viewState: LoadingScreenViewState,
    closeClicked: () -> Unit,
    retryClicked: () -> Unit,
) {
    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = viewState,
        onButtonClick = remember(closeClicked, retryClicked) {
            { buttonId ->
                when (buttonId) {
                    // Close, Cancel and Done all lead to closing.
                    ButtonId.Close, ButtonId.Cancel, ButtonId.Done -> closeClicked()
                    ButtonId.TryAgain -> retryClicked()
                    else -> {} // no other action needed
                }
            }
        },
    )
}
