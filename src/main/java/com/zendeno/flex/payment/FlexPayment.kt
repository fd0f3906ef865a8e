/*
 * Shows the payment screen as a loading screen driven by the view model's state. It opens the
 * Swish app once a terminal URI appears and hands control back to the model when that app returns.
 * viewStateFlow is collected into viewState, which drives both the launch effect and
 * LoadingScreen. After each launch the model must set hasOpenedSwish through onSwishOpened, or the
 * effect would open the app again.
 */
package com.zendeno.flex.payment

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import timber.log.Timber

@Suppress("DEPRECATION")
@Composable
fun FlexPayment(
    model: FlexPaymentViewModel = hiltViewModel(),
    onDoneClicked: () -> Unit,
) {
    // Success and failure both end in onReturnedFromSwish, and the result code is only logged, so
    // the model decides the payment outcome.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val success = result.resultCode == Activity.RESULT_OK
            if (success) {
                Timber.d("Swish result success: $success")
            } else {
                Timber.e("Swish failed")
            }
            model.onReturnedFromSwish()
        })

    val viewState by model.viewStateFlow.collectAsState()

    // Keyed on both fields, so the effect reruns when either one changes; the hasOpenedSwish check
    // stops a rerun from opening the app twice.
    LaunchedEffect(viewState.terminalUri, viewState.hasOpenedSwish) {
        val terminalUri = viewState.terminalUri
        if (!viewState.hasOpenedSwish && terminalUri != null) {
            launcher.launch(Intent(Intent.ACTION_VIEW, terminalUri).apply { setPackage("se.bankgirot.swish") })
            model.onSwishOpened()
        }
    }

    // Back presses are swallowed while the payment screen is shown
    BackHandler(onBack = {})

    LoadingScreen(
        modifier = Modifier.systemBarsPadding(),
        viewState = viewState.loadingScreenViewState,
        onButtonClick = { buttonId ->
            when (buttonId) {
                // Cancel, Done and Close all leave through onDoneClicked, TryAgain asks the model
                // to retry, and any other button is ignored.
                ButtonId.Cancel, ButtonId.Done, ButtonId.Close -> onDoneClicked()
                ButtonId.TryAgain -> model.retry()
                else -> Unit
            }
        },
    )
}
