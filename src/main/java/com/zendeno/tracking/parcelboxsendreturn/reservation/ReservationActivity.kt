/*
 * Hosts the Compose reservation flow and turns the way the user leaves it into an activity result.
 * onCreate reads ReservationArgs from the extra that createIntent puts on the intent. It then
 * renders ReservationNavigation with the activity's ReservationViewModel and passes detected
 * barcodes to that view model. Back presses and the navigation's close callbacks all end in
 * setResultAndFinish. On back, the view model's current state decides between RESULT_OK and
 * RESULT_CANCELED.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.Navigator
import com.zendeno.common.utils.applyEdgeToEdge
import javax.inject.Inject
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme

class ReservationActivity : ReservationBaseActivity() {

    @Inject
    lateinit var fragmentFactory: Navigator

    /**
     * viewModels scopes the instance to this activity, so the navigation, the callbacks and
     * onBackPressed all see the same state.
     */
    private val reservationViewModel by viewModels<ReservationViewModel>()

    /**
     * Each exit path in this class calls this, so a result is set before finish runs.
     */
    private fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun onBackPressed() {
        // Leaving after a completed reservation still reports success
        val currentState = reservationViewModel.viewState.value
        if (currentState is ReservationViewModel.ReservationState.ReservationSuccess) {
            setResultAndFinish(RESULT_OK)
        } else {
            // Any other state ends with RESULT_CANCELED. Unlike onClose, back does not call
            // onCancelClicked first.
            setResultAndFinish(RESULT_CANCELED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match createIntent. The !! crashes the activity if it is started without
        // the args extra.
        val reservationArgs = intent.getParcelableExtra<ReservationArgs>("extra_reservation_args")!!
        val itemId = reservationArgs.itemId
        val labellessReturn = reservationArgs.labellessReturn
        applyEdgeToEdge()
        setContent {
            ZendeNoTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalColors.current.backgroundPrimary
                ) {
                    val controller = rememberSystemUiController()
                    // SideEffect applies transparent bars with light icons after each successful
                    // composition, while the status bar call below runs during composition itself.
                    SideEffect {
                        controller.setSystemBarsColor(Color.Transparent, darkIcons = false)
                    }
                    controller.setStatusBarColor(Color.Transparent)

                    ReservationNavigation(
                        rememberNavController(),
                        reservationViewModel,
                        labellessReturn,
                        itemId,
                        onBarcodeDetected = { barcode ->
                            reservationViewModel.onBarcodeDetected(barcode)
                        },
                        onCameraClose = { result -> setResultAndFinish(result) },
                        onClose = { result ->
                            if (result == RESULT_CANCELED) {
                                // A cancelled result screen (reserving or failed) cancels the
                                // reservation before the activity finishes with RESULT_CANCELED.
                                reservationViewModel.onCancelClicked()
                            }
                            setResultAndFinish(result)
                        }
                    )
                }
            }
        }
    }

    companion object {

        fun createIntent(context: Context, reservationArgs: ReservationArgs): Intent {
            return Intent(context, ReservationActivity::class.java).apply {
                // Same key that onCreate reads back.
                putExtra("extra_reservation_args", reservationArgs)
            }
        }
    }

}
