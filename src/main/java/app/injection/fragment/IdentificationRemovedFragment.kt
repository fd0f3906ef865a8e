/*
 * Shows a confirmation screen after a profile identification is removed and decides where the user
 * goes when they leave it. The on-screen back button and the system back press both end in finish.
 * It either replaces the screen with the inbox fragment or goes back, handing an optional region
 * to the previous screen as a fragment result. Both choices come from arguments that only
 * newInstance writes, and requireArguments throws if they are absent.
 */
package app.injection.fragment

import app.analytics2.AnalyticsScreen
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendeno.SysaLor
import com.zendeno.common.views.ColorResIds
import composeui.createComposeView
import nordelor.ui.ConfirmationMessage
import app.core.SupportedCountry
import core.replaceFragment
import core.setStatusBarColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.resources2.StringIds
import app.settings3.SettingsStore

@AndroidEntryPoint
internal class IdentificationRemovedFragment : HiltBaseFragment() {

    @Inject lateinit var navigator: SysaLor
    @Inject lateinit var commonPreferences: SettingsStore

    override val analyticsScreen = AnalyticsScreen.ProfileIdentificationRemovedSuccess

    /**
     * Starts enabled and switches itself off before calling finish, so the activity back press
     * issued inside finish passes on to the next handler instead of coming back here.
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                isEnabled = false
                finish()
            }
        }
    }

    /**
     * When the profile-tab flag is set, the region argument is ignored and no fragment result is
     * posted.
     */
    private fun finish() {
        if (shouldReturnToProfileTab()) {
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.replaceFragment(navigator.createInboxFragment())
        } else {
            val args = requireArguments()
            // The typed getSerializable overload exists only from API 33. Older versions use the
            // untyped call with a safe cast, so a missing or wrong-typed value gives null.
            val regionToSwitchTo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_SWITCHED_REGION, SupportedCountry::class.java)
            } else {
                args.getSerializable(ARG_SWITCHED_REGION) as? SupportedCountry
            }
            // Listeners for RESULT_FINISH get a result only when a region was passed; otherwise
            // the screen just goes back.
            if (regionToSwitchTo != null) {
                setFragmentResult(
                    RESULT_FINISH,
                    bundleOf(KEY_SWITCHED_REGION to regionToSwitchTo)
                )
            }
            requireActivity().onBackPressed()
        }
    }

    private fun loadCurrentRegion(): SupportedCountry = commonPreferences.userProfile

    private fun shouldReturnToProfileTab() = requireArguments().getBoolean(ARG_GO_BACK_TO_PROFILE_TAB)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = createComposeView(context) {
        // The current region is read while composing. Denmark gets the identification wording and
        // every other region gets the verified-profile wording.
        ConfirmationMessage(
            label = stringResource(
                if (loadCurrentRegion().isDenmark) StringIds.profile_identificationRemoved_label else StringIds.profile_verifiedProfileRemoved_label,
            ),
            text = if (loadCurrentRegion().isDenmark) StringIds.profile_identificationRemoved_text else StringIds.profile_verifiedProfileRemoved_text,
            onClickBackButton = ::finish,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(this, ColorResIds.backgroundModal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle, so the callback is active only while the fragment is
        // at least started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    companion object {
        private const val ARG_GO_BACK_TO_PROFILE_TAB = "arg_go_back_to_profile_tab"
        private const val ARG_SWITCHED_REGION = "arg_switched_region"
        private const val RESULT_FINISH = "result_identification_removed_finished"
        private const val KEY_SWITCHED_REGION = "key_switched_region"

        fun newInstance(
            goBackToProfileTab: Boolean = false,
            regionToSwitchTo: SupportedCountry? = null,
        ) = IdentificationRemovedFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_GO_BACK_TO_PROFILE_TAB, goBackToProfileTab)
                putSerializable(ARG_SWITCHED_REGION, regionToSwitchTo)
            }
        }
    }
}
