/*
 * Shows a full-screen loading view that hands payment to the Swish app and then asks the view
 * model to finish the payment. The view model's state flow drives it: when a terminal URI appears
 * and hasOpenedSwish is false, the effect launches Swish and calls showLoaded. When Swish returns,
 * retryFinalizePayment runs. Loading-screen buttons either leave through onDoneClicked or call
 * reload.
 */
package app.flags3

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import logging.ErrorLogger

@Composable
internal fun FlexPayment(viewModel: FlexPaymentViewModel = viewModel(), onDoneClicked: () -> Unit) {
    // retryFinalizePayment runs whatever the result code is; the code only chooses whether an info
    // or an error line is logged.
    val swishLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val success = result.resultCode == Activity.RESULT_OK
            if (success) {
                ErrorLogger.instance.info("Swish result success: $success")
            } else {
                ErrorLogger.instance.error("Swish failed")
            }
            viewModel.retryFinalizePayment()
        }
    )

    val state = viewModel.state.collectAsState()

    // Keyed on both values, so the effect reruns when either changes; the hasOpenedSwish check
    // stops a launch while that flag is true.
    LaunchedEffect(state.value.terminalUri, state.value.hasOpenedSwish) {
        val uri = state.value.terminalUri
        if (!state.value.hasOpenedSwish && uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri).also {
                // setPackage limits the view intent to that one package, so no chooser or other
                // app handles the URI.
                it.setPackage("se.bankgirot.swish")
            }
            swishLauncher.launch(intent)
            viewModel.showLoaded()
        }
    }

    // The empty handler consumes back presses, so the screen's buttons are the way out.
    BackHandler {
        // Back presses are swallowed on this screen
    }

    LoadingScreen(
        modifier = Modifier.fillMaxSize(),
        state = state.value.loadingScreenViewState,
        action = { id ->
            when (id) {
                // Four buttons end the flow through onDoneClicked; ids outside this list and
                // TryAgain are ignored.
                ButtonId.Close,
                ButtonId.Cancel,
                ButtonId.OK,
                ButtonId.Done -> onDoneClicked.invoke()
                ButtonId.TryAgain -> viewModel.reload()
                else -> Unit
            }
        }
    )
}
