/*
 * Launches and renders the cancellation screen for one shipment. createIntent packs a ShipmentId
 * and a cancellation Uri as extras. onCreate sets up the window and makes the system bars
 * transparent. It then gets a Hilt view model, collects its view state, and draws that state with
 * JalraVexPerformBooking, which gets close and retry callbacks.
 */
package com.zendeno.jalravex.flow.cancellation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.compose.AppTheme
import com.zendeno.data.ShipmentId
import com.zendeno.jalravex.flow.performbooking.JalraVexPerformBooking
import core.setupWindow
import systembars.rememberSystemBarController

class JalraVexCancellationActivity : Hilt_JalraVexCancellationActivity() {

    companion object {
        /**
         * The raw string is wrapped in ShipmentId before it goes in, so the extra is stored as
         * that type, not as a plain String, and any reader must fetch it as ShipmentId.
         */
        fun createIntent(context: Context, shipmentId: String, cancellationLink: Uri) =
            Intent(context, JalraVexCancellationActivity::class.java).apply {
                putExtra("extra_shipment_id", ShipmentId(shipmentId))
                putExtra("extra_cancellation_link", cancellationLink)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContent {
            AppTheme {
                rememberSystemBarController().apply {
                    // SideEffect runs after every successful composition, so the transparent bar
                    // colour is applied again on each recomposition.
                    SideEffect {
                        setSystemBarColor(Color.Transparent, false)
                    }
                }

                val viewModel = hiltViewModel<JalraVexCancellationViewModel>()
                // collectAsState with no initial value only compiles against a StateFlow, so the
                // first frame shows the flow's current value and each later emission recomposes.
                val screenState = viewModel.getViewStateFlow().collectAsState()

                // Try again cancels once more through the view model's retry path; Close and Done
                // leave the screen.
                JalraVexPerformBooking(
                    viewState = screenState.value,
                    closeClicked = ::finish,
                    retryClicked = viewModel::retry,
                )
            }
        }
    }
}
