/*
 * Hosts a Compose "trouble connecting" screen for a SydaTix device, driven by state from
 * TroubleConnectingViewModel. While the screen is composed, it paints the system bars with the
 * theme's primary background and dark icons, and records the host's modal background colour. When
 * the fragment detaches, it puts that modal colour back on the bars and shows the activity's close
 * button again. Close events from the view model go through the activity's back handling. Tapping
 * the phone number dials it, and long-pressing copies it to the clipboard.
 */
package com.zendeno.sydatix.ui.connect

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.translations.R
import app.core.IntentUtils.dialIntent
import app.util.copyToClipboard
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TroubleConnectingFragment : Hilt_TroubleConnectingFragment() {

    companion object {
        /**
         * The intent data is stored in the arguments under the key "extra_sydatix_data", so any
         * code reading it back must use that same key.
         */
        fun newInstance(sydaTixIntentData: SydaTixIntentData): TroubleConnectingFragment = TroubleConnectingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extra_sydatix_data", sydaTixIntentData)
            }
        }
    }

    /**
     * Assigned only once the composition first runs, so onDetach depends on setContent having
     * composed at least once.
     */
    private lateinit var systemUiController: SystemUiController
    /**
     * Stays null until composition, and the !! reads in updateSystemBarColors carry the same
     * precondition as systemUiController.
     */
    private var modalBackgroundColor: Color? = null

    // Puts the modal background colour back on the system bars.
    private fun updateSystemBarColors() {
        systemUiController.setNavigationBarColor(modalBackgroundColor!!)
        systemUiController.setSystemBarsColor(modalBackgroundColor!!, darkIcons = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // rememberSystemUiController returns the remembered instance on recomposition, so
                // reassigning the field here keeps the same controller.
                systemUiController = rememberSystemUiController()
                // Captured outside ZendeNoTheme so the colour read is the one the host screen
                // uses, which onDetach restores on the system bars.
                modalBackgroundColor = LocalColors.current.backgroundModal
                ZendeNoTheme {
                    // These calls sit directly in the composable body, so they run again on every
                    // recomposition of this content and keep the bars on the primary colour with
                    // dark icons.
                    systemUiController.setNavigationBarColor(LocalColors.current.backgroundPrimary)
                    systemUiController.setSystemBarsColor(LocalColors.current.backgroundPrimary, true)
                    val viewModel = hiltViewModel<TroubleConnectingViewModel>()

                    LaunchedEffect(Unit) {
                        // Each close event pops this fragment through the activity's back
                        // handling; outside a SydaTixActivity it is ignored.
                        viewModel.closeFlow.collect {
                            (activity as? SydaTixActivity)?.onBackPressed()
                        }
                    }

                    // Recomposes whenever viewState emits, so the click lambdas below always read
                    // the latest phoneNumber; a null number makes both phone actions do nothing.
                    val viewState by viewModel.viewState.collectAsState()
                    TroubleConnectingScreen(
                        connected = viewState.isConnected,
                        name = viewState.sydaTixName,
                        phoneNumber = viewState.phoneNumber,
                        onPhoneClick = {
                            viewState.phoneNumber?.let { phoneNumber ->
                                try {
                                    // The analytics event is logged only after the dialer starts;
                                    // if no app handles the intent, the exception is reported and
                                    // the UI carries on.
                                    context.startActivity(dialIntent(phoneNumber))
                                    SydaTixAnalytics.logCallCustomerService(
                                        SydaTixAnalytics.CallCustomerServiceLocation.TroubleShootingView
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    ErrorReporting.logThrowable(e, "Failed to open phone app")
                                }
                            }
                        },
                        onPhoneLongClick = {
                            viewState.phoneNumber?.let { phoneNumber ->
                                context.copyToClipboard(
                                    context.getString(R.string.swip_box_customer_service_toast),
                                    phoneNumber
                                )
                                // The Toast confirms the copy, with the number formatted into the
                                // translated message.
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.copied_to_clipboard, phoneNumber),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        },
                        onCloseClicked = viewModel::closeClicked
                    )
                }
            }
        }
    }

    /**
     * The cast here is unchecked, unlike the `as?` in the close collector, so this fragment must
     * be attached to a SydaTixActivity when it detaches.
     */
    override fun onDetach() {
        super.onDetach()
        updateSystemBarColors()
        (activity as SydaTixActivity).binding.closeButton.visibility = View.VISIBLE
    }
}
