/*
 * Renders the find-invoice state on the shared LoadingScreen and turns its button presses into
 * close or retry callbacks.
 */
package com.zendeno.customs.ui.findinvoice

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen

@Composable
internal fun CustomsDkFindInvoice(
    onCloseClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    state: CustomsDkFindInvoiceState
) {
    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = state.loadingState,
        onButtonClick = { buttonId ->
            when (buttonId) {
                // Close, Done and Cancel all dismiss the screen the same way.
                ButtonId.Close,
                ButtonId.Done,
                ButtonId.Cancel -> onCloseClicked()
                // Any other button id is ignored, so extra buttons in the view state do nothing
                // here.
                ButtonId.TryAgain -> onRetryClicked()
                else -> Unit
            }
        },
    )
}
