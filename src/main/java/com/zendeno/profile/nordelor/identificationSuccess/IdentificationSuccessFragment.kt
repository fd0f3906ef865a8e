/*
 * Shows a profile-verified confirmation and then reports success to the activity's fragment
 * manager and leaves the screen, either on a back press or after four seconds. The composed
 * content reads first name and country from the view model's state flow to build the message. Both
 * exits go through finishWithResult, which posts the result under REQUEST_KEY_IDENTIFY_PROFILE,
 * then disables the back callback and sends a back press so the default handling runs.
 */
package com.zendeno.profile.nordelor.identificationSuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.profile.nordelor.ui.ConfirmationMessage
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import com.zendeno.common.views.R as CoreUiR

@AndroidEntryPoint
class IdentificationSuccessFragment : Hilt_IdentificationSuccessFragment() {

    override val analyticsScreenView = AnalyticsScreenView.ProfileIdentificationSuccess

    /**
     * Starts enabled, so the first back press is turned into a success result instead of a plain
     * pop.
     */
    private val backPressHandler: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // Disabling before finishing keeps a repeated press from posting the result a
                // second time.
                isEnabled = false
                finishWithResult()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = fragmentComposeScaffold(context) {
        val viewModel = hiltViewModel<IdentificationSuccessViewModel>()
        // The first value has an empty first name, so the title can briefly show without a name
        // until preferences emit.
        val state by viewModel.viewStateFlow.collectAsState()

        // Leave the screen on its own after a short pause
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once while the content stays composed; after four seconds
            // it ends the screen the same way a back press does.
            delay(4.seconds)
            finishWithResult()
        }

        ConfirmationMessage(
            title = stringResource(R.string.profile_profileVerified_label, state.firstName),
            messageRes = if (state.country == ZendeNoCountry.Denmark) R.string.profile_profileVerified_text else R.string.profile_profileVerified_text,
        )
    }

    private fun finishWithResult() {
        // The activity's fragment manager receives the result, so a listener registered there for
        // REQUEST_KEY_IDENTIFY_PROFILE gets a bundle with success set to true.
        requireActivity().supportFragmentManager
            .setFragmentResult(
                REQUEST_KEY_IDENTIFY_PROFILE,
                bundleOf(RESULT_IDENTIFY_PROFILE_SUCCESS to true),
            )
        // backPressHandler is disabled first, so this press goes to the default handling instead of
        // re-entering handleOnBackPressed.
        backPressHandler.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner ties the callback to its lifecycle, so it is
        // removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(CoreUiR.color.backgroundModal)
    }

    companion object {
        /**
         * Callers listen with this key and read RESULT_IDENTIFY_PROFILE_SUCCESS from the bundle.
         */
        const val REQUEST_KEY_IDENTIFY_PROFILE = "request_key_identify_profile"
        const val RESULT_IDENTIFY_PROFILE_SUCCESS = "result_identify_profile_success"

        fun newInstance() = IdentificationSuccessFragment()
    }
}
