/*
 * Draws the finalize-payment screen as one loading screen padded inside the system bars, showing
 * the given state and sending its button press to the close callback.
 */
package com.zendeno.customs.ui.finalize

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendeno.ui.compose.loadingscreen.LoadingScreen

@Composable
fun CustomsDkFinalizePayment(
    onCloseClicked: () -> Unit,
    state: CustomsDkFinalizePaymentState,
) {
    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = state.loadingState,
        onButtonClick = { onCloseClicked() },
    )
}
