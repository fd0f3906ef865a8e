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
import app.jalravex.cancellation.JalraVexCancellationViewModel
import cancellation.showLoadingScreen
import com.zendeno.data.ShipmentId
import loadingscreen.isCheck
import systembars.rememberSystemBarController
import theme.AppTheme
import windowsetup.setupWindow

class JalraVexCancellationActivity : JalraVexCancellationActivityBase() {

    companion object {
        fun createIntent(context: Context, shipmentId: String, cancellationLink: Uri) =
            Intent(context, JalraVexCancellationActivity::class.java).apply {
                // The extras go in under fixed keys, so the receiving side must read them back
                // under "extra_shipment_id" and "extra_cancellation_link".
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
                    // SideEffect runs after every successful composition, so the transparent
                    // status bar is applied again on each recomposition.
                    SideEffect {
                        setStatusBarColor(Color.Transparent, false)
                    }
                }

                val viewModel = hiltViewModel<JalraVexCancellationViewModel>()
                val screenState = viewModel.state.collectAsState()

                // Retry is wired to cancelBooking, so pressing cancel sends the screen back
                // through the view model's retry path.
                showLoadingScreen(
                    cancelBooking = viewModel::retry,
                    onClosePressed = ::finish,
                    onDonePressed = {
                        if (screenState.value.isCheck) {
                            finish()
                        }
                    },
                    screenState = screenState.value,
                )
            }
        }
    }
}
