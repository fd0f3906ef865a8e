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
import com.zendeno.FragmentFactory
import com.zendeno.data.ItemId
import core.enableEdgeToEdge
import javax.inject.Inject
import app.jallevan.scan.JalleVanReservationViewModel
import app.jallevan.scan.ReservationNavigation
import systembars.rememberSystemBarController
import theme.LocalAppColors
import app.ui.compose.ZendeNoTheme

class ReservationActivity : ReservationBaseActivity() {

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    private val reservationViewModel by viewModels<JalleVanReservationViewModel>()

    private fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * Back always finishes the activity; only the result code depends on whether the reservation
     * had already succeeded.
     */
    override fun onBackPressed() {
        // Leaving after a completed reservation still reports success
        val currentState = reservationViewModel.reservationStateFlow.value
        if (currentState is JalleVanReservationViewModel.ReservationState.ReservationSuccess) {
            setResultAndFinish(RESULT_OK)
        } else {
            setResultAndFinish(RESULT_CANCELED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is required; an intent built without createIntent makes this throw at once.
        val reservationArgs = intent.getParcelableExtra<ReservationArgs>("extra_reservation_args")!!
        val itemId = ItemId.checkId(reservationArgs.itemId)
        val labellessReturn = reservationArgs.labellessReturn
        enableEdgeToEdge()
        setContent {
            ZendeNoTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalAppColors.current.background
                ) {
                    val controller = rememberSystemBarController()
                    // SideEffect runs after each successful composition, so the bar colours are
                    // applied again after every recomposition, not just the first time.
                    SideEffect {
                        controller.setBarColors(Color.Transparent, enableDarkMode = false)
                    }
                    controller.setBarColor(Color.Transparent)

                    ReservationNavigation(
                        rememberNavController(),
                        reservationViewModel,
                        labellessReturn,
                        itemId,
                        reserve = { barcode ->
                            reservationViewModel.reserveBarcode(barcode)
                        },
                        onCancel = { result -> setResultAndFinish(result) },
                        onConfirm = { result ->
                            if (result == RESULT_CANCELED) {
                                // A cancelled confirmation refreshes the reservation state before
                                // the activity finishes with RESULT_CANCELED.
                                reservationViewModel.refreshReservation()
                            }
                            setResultAndFinish(result)
                        }
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The only shown way to build the intent, so the extra key matches the one onCreate reads.
         */
        fun createIntent(context: Context, reservationArgs: ReservationArgs): Intent {
            return Intent(context, ReservationActivity::class.java).apply {
                putExtra("extra_reservation_args", reservationArgs)
            }
        }
    }

}
