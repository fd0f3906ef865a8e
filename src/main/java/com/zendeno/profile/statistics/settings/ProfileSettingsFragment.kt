/*
 * Hosts the profile settings screen as Compose content inside a fragment and turns each UI
 * callback into a call on the parent fragment, which must act as a ProfileStatisticsNavigator. The
 * view state comes from ProfileSettingsViewModel. Actions that need an account show a
 * not-logged-in bottom sheet when the user is logged out. Results from that sheet and from the
 * agreement-terminated sheet come back through childFragmentManager under fixed string keys. The
 * navigator is set in onAttach, so no callback may run before attachment.
 */
package com.zendeno.profile.statistics.settings

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.openUrl
import com.zendeno.profile.dorvelix.notloggedin.NotLoggedInBottomSheetFragment
import com.zendeno.profile.dorvelix.notloggedin.SignUpMode
import com.zendeno.profile.dorvelix.repository.Terminated
import com.zendeno.profile.dorvelix.terminated.DorvelixTerminatedBottomSheetFragment
import com.zendeno.profile.statistics.overview.ProfileStatisticsNavigator
import com.zendeno.profile.statistics.settings.ui.ProfileSettings
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ProfileSettingsFragment : Hilt_ProfileSettingsFragment() {

    /**
     * Holds the parent fragment itself; reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigator: ProfileStatisticsNavigator

    fun launchSignUp() {
        navigator.showProfileLogin(ProfileAnalytics.Action.SignUp)
    }

    fun launchLogin() {
        navigator.showProfileLogin(ProfileAnalytics.Action.Login)
    }

    /**
     * Picks one of three destinations: a user who is not levelled up always gets the plain
     * onboarding, whatever the tutorial flag; a levelled-up user who has not seen the tutorial
     * gets the levelled-up onboarding; otherwise the preferences open.
     */
    private fun routeDorvelixOnboarding(
        isUserLevelledUp: Boolean,
        hasUserSeenDorvelixTutorial: Boolean,
    ) {
        if (isUserLevelledUp) {
            if (hasUserSeenDorvelixTutorial) {
                navigator.showDorvelixPreferences()
            } else {
                navigator.showDorvelixLeveledUpOnboarding()
            }
        } else {
            navigator.showDorvelixOnboarding()
        }
    }

    /**
     * This is called from inside the composable block, so it runs again on each recomposition
     * while the condition there holds; each call registers under the same key and lifecycle owner.
     */
    private fun registerNotLoggedInListener() {
        childFragmentManager.setFragmentResultListener(
            "not-logged-in-bottom-sheet", this
        ) { requestKey, bundle ->
            handleNotLoggedInResult(requestKey, bundle)
        }
    }

    private fun handleNotLoggedInResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // A missing response string becomes empty and, like any value other than "login" or
        // "signup", is only logged as an error.
        when (val response = bundle.getString("bottom-sheet-response").orEmpty()) {
            "login" -> launchLogin()
            "signup" -> launchSignUp()
            else -> Timber.e("cannot handle ${response}")
        }
    }

    private fun showAgreementTerminatedSheet(
        reason: Terminated.Reason,
        isUserLevelledUp: Boolean,
        hasUserSeenDorvelixTutorial: Boolean
    ) {
        // The listener is registered before the sheet is shown so the result has a receiver. The
        // two flags are captured now, so routing uses their values from when the sheet opened, not
        // from when it answers.
        childFragmentManager.setFragmentResultListener(
            "agreement-terminated-bottom-sheet",
            this
        ) { requestKey, bundle ->
            handleAgreementTerminatedResult(
                isUserLevelledUp,
                hasUserSeenDorvelixTutorial,
                requestKey,
                bundle
            )
        }
        DorvelixTerminatedBottomSheetFragment.show(childFragmentManager, reason)
    }

    private fun handleAgreementTerminatedResult(
        isUserLevelledUp: Boolean,
        hasUserSeenDorvelixTutorial: Boolean,
        requestKey: String,
        bundle: Bundle,
    ) {
        // getBoolean yields false when the key is absent, so only an explicit true response starts
        // the onboarding routing.
        if (bundle.getBoolean("bottom-sheet-response")) {
            routeDorvelixOnboarding(
                isUserLevelledUp,
                hasUserSeenDorvelixTutorial,
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException when there is no parent fragment or the parent does not
        // implement the navigator, before the cast below could fail.
        require(parentFragment is ProfileStatisticsNavigator)
        navigator = parentFragment as ProfileStatisticsNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return fragmentComposeScaffold(context) {
            val viewModel = viewModels<ProfileSettingsViewModel>().value
            // Reading state.value inside the lambdas gives each click the latest emitted state,
            // not the state from when the lambda was built.
            val state = viewModel.viewStateFlow.collectAsState()
            ProfileSettings(
                state = state.value,
                showMoreStatistics = { navigator.onShowMoreStatisticsClicked() },
                dismissInAppMessage = { viewModel.onInAppMessageDismissed(it) },
                launchSignup = { launchSignUp() },
                launchLogin = { launchLogin() },
                launchManageAccount = navigator::showManageAccount,
                launchFindLocations = navigator::showFindZendeNoLocations,
                launchFindPostalCode = navigator::showFindPostalCode,
                launchCustomsInvoice = navigator::showCustomsInvoice,
                launchProfilePreferences = {
                    if (state.value.isLoggedIn) {
                        navigator.showProfilePreferences()
                    } else {
                        // The result of this sheet reaches handleNotLoggedInResult only when the
                        // listener below was registered, which depends on the button location in
                        // the state.
                        NotLoggedInBottomSheetFragment.show(
                            childFragmentManager,
                            SignUpMode.Preferences
                        )
                    }
                },
                launchFindDeliveryDay = {
                    ZendeNoAnalytics.log(AnalyticsEvent.ToolsDeliveryDay)
                    val uri = Uri.parse(state.value.findDeliveryDayLink)
                    this@ProfileSettingsFragment.context.openUrl(uri)
                },
                launchTalsaVik = {
                    when {
                        // The login check comes first, so a logged-out user never reaches the
                        // level-up branches; a logged-in user who is not levelled up is prompted
                        // with their country.
                        !state.value.isLoggedIn -> {
                            NotLoggedInBottomSheetFragment.show(
                                childFragmentManager, SignUpMode.UserPreferences
                            )
                        }

                        state.value.isUserLevelledUp -> navigator.showTalsaVikIfEnabled()
                        else -> navigator.promptLevelUpForTalsaVik(state.value.country)
                    }
                },
            )
            if (state.value.dorvelixButtonLocation == DorvelixButtonLocation.ProfileSettingsPreferences) {
                registerNotLoggedInListener()
            }
            // The sheet is shown once for each reason, not again on every recomposition while the
            // reason is present.
            state.value.dorvelixTerminatedReason?.let {
                // The effect is keyed by the reason, so a different reason launches a new effect;
                // the level-up and onboarding flags are read when the effect starts.
                LaunchedEffect(it) {
                    showAgreementTerminatedSheet(
                        it,
                        state.value.isUserLevelledUp,
                        state.value.hasUserSeenDorvelixOnboarding
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and sets none; all the screen's data comes from the view model.
         */
        fun newInstance() = ProfileSettingsFragment()
    }
}
