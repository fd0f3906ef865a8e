/*
 * Shows a loading screen for rejecting a parcel and maps its button presses to the retry and close
 * callbacks.
 */
package com.zendeno.customs.ui.rejectparcel

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen

@Composable
internal fun CustomsDkRejectParcel(
    onCloseClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    state: CustomsDkRejectParcelState,
) {
    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = state.loadingState,
        onButtonClick = { id ->
            when (id) {
                // Close, Done and Cancel all close the screen, and any other button id is ignored.
                ButtonId.TryAgain -> onRetryClicked()
                ButtonId.Close,
                ButtonId.Done,
                ButtonId.Cancel,
                -> onCloseClicked()
                else -> Unit
            }
        },
    )
}
