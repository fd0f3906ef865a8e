/*
 * Shows a confirmation screen after an identification or verified profile is removed, then leaves
 * it in one of two ways. The newInstance arguments choose between jumping to the profile tab and
 * going back, and before going back a non-null switched region is published as a fragment result.
 * The confirmation button and the system back press both end in finish.
 */
package com.zendeno.profile.nordelor.identificationRemoved

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendeno.Navigator
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.nordelor.ui.ConfirmationMessage
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IdentificationRemovedFragment : Hilt_IdentificationRemovedFragment() {

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var navigator: Navigator

    private val currentCountry get() = commonPreferences.country
    /**
     * Throws if the fragment has no arguments, so create it through newInstance, which always sets
     * them.
     */
    private val shouldGoBackToProfileTab get() = requireArguments().getBoolean("arg_go_back_to_profile_tab")

    override val analyticsScreenView = AnalyticsScreenView.ProfileIdentificationRemovedSuccess

    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabling before finish stops the activity back press issued inside finish from
            // being routed into this callback again.
            if (isEnabled) {
                isEnabled = false
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by this fragment, so the callback only gets back presses while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = fragmentComposeScaffold(context) {
        // Denmark gets the identification wording and every other country gets the verified
        // profile wording; the title is resolved here, while the body goes in as a resource id.
        ConfirmationMessage(
            stringResource(if (currentCountry.isDenmark()) R.string.profile_identificationRemoved_label else R.string.profile_verifiedProfileRemoved_label),
            if (currentCountry.isDenmark()) R.string.profile_identificationRemoved_text else R.string.profile_verifiedProfileRemoved_text,
            ::finish
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(com.zendeno.common.views.R.color.backgroundModal)
    }

    private fun finish() {
        if (shouldGoBackToProfileTab) {
            // Replaces the current screen with the navigator's profile tab instead of going back,
            // and sends no fragment result.
            requireActivity().supportFragmentManager.replaceFragment(navigator.profileBottomTab())
        } else {
            val bundle = requireArguments()
            // The typed getSerializable overload only exists from API 33
            val switchedRegion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("arg_switched_region", ZendeNoCountry::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("arg_switched_region") as? ZendeNoCountry
            }
            // Null when no region was passed, in which case no result is sent and the screen only
            // goes back.
            switchedRegion?.let {
                setFragmentResult(
                    requestKey = RESULT_IDENTIFICATION_REMOVED_FINISHED,
                    result = bundleOf(KEY_SWITCHED_REGION to it)
                )
            }
            requireActivity().onBackPressed()
        }
    }

    companion object {
        fun newInstance(
            goBackToProfileTab: Boolean = false,
            switchedRegion: ZendeNoCountry? = null,
        ) = IdentificationRemovedFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_go_back_to_profile_tab", goBackToProfileTab)
                // A null region is stored as null, and finish reads that back as no region.
                putSerializable("arg_switched_region", switchedRegion)
            }
        }
    }
}
