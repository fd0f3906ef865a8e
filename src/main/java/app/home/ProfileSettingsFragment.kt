/*
 * Shows the profile settings screen as a Compose view, feeding it the UI state from a
 * HomeViewModel and turning its click callbacks into calls on the navigator that the parent
 * fragment provides. The navigator is set in onAttach, which runs before onCreateView, so every
 * callback can use it. Logged-out users who open preference screens get a not-logged-in bottom
 * sheet instead; its login or sign-up choice comes back as a fragment result. A termination reason
 * in the state shows an agreement-terminated sheet, and a positive answer from it leads to one of
 * three level screens.
 */
package app.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.ProfileAnalytics
import app.core.openUri
import app.dorvelix.ui2.DorvelixTerminatedBottomSheetFragment
import com.zendeno.profile.dorvelix.repository.Terminated
import compose.composeView
import logging.ErrorLogger
import prefs.NotLoggedInBottomSheetFragment
import prefs.PreferenceType
import profile.overview.ProfileStatisticsNavigator
import profilesettings.ProfileSettings

class ProfileSettingsFragment : HiltBaseSettingsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeView(requireContext()) {
        // The view model is scoped to this fragment, so it outlives recompositions and
        // configuration changes of the view.
        val viewModel: HomeViewModel by viewModels()

        // Each new uiState value recomposes this block, so the lambdas below always read the
        // latest state when clicked.
        val state by viewModel.uiState.collectAsState()

        ProfileSettings(
            state = state,
            onNavigateToOverview = {
                navigator.showNavigatorCallback()
            },
            onDismissMessage = viewModel::dismissMessage,
            onNavigateToSignUp = {
                navigateToSignUp()
            },
            onNavigateToLogin = {
                navigateToLogin()
            },
            onNavigateToManageAccount = {
                navigator.showManageAccount()
            },
            onNavigateToFindLocations = {
                navigator.showFindZendeNoLocations()
            },
            onNavigateToFindPostalCode = {
                navigator.showFindPostalCode()
            },
            onNavigateToCustomsInvoice = {
                navigator.showCustomsInvoice()
            },
            onNavigateToPreferences = {
                if (state.isLoggedIn) {
                    navigator.showPreferences()
                } else {
                    NotLoggedInBottomSheetFragment.show(
                        fragmentManager = childFragmentManager,
                        preferenceType = PreferenceType.Preferences,
                    )
                }
            },
            onFindDeliveryDayClick = {
                AnalyticsTracker.track(AnalyticsEvent.ToolsDeliveryDay)
                context.openUri(Uri.parse(state.findDeliveryDayLink))
            },
            onDorvelixIncreaseClick = {
                if (!state.isLoggedIn) {
                    NotLoggedInBottomSheetFragment
                        .show(
                            fragmentManager = childFragmentManager,
                            preferenceType = PreferenceType.UserPreferences
                        )
                } else if (state.isUserLevelledUp) {
                    navigator.showLevelUpPreferences()
                } else {
                    navigator.showCountryPreferences(
                        country = state.country,
                    )
                }
            },
        )
        // This runs on every recomposition while the condition holds; registering again for the
        // same key replaces the earlier listener rather than adding a second one.
        if (state.dorvelixButtonLocation == ProfileSettingsVisibility.ProfileSettingsPreferences) {
            listenNotLoggedInResponse()
        }
        // The sheet is shown once for each reason, not again on every recomposition while the
        // reason is present.
        state.dorvelixTerminatedReason?.let { reason ->
            LaunchedEffect(reason) {
                // The two flags are captured when the effect starts; since the effect is keyed
                // only on reason, later changes to them neither restart it nor reach the result
                // listener.
                showAgreementTerminatedBottomSheet(
                    reason = reason,
                    isUserLevelledUp = state.isUserLevelledUp,
                    hasUserSeenDorvelixTutorial = state.hasUserSeenDorvelixOnboarding,
                )
            }
        }
    }

    /**
     * Set in onAttach and never null afterwards; reading it before attach throws.
     */
    private lateinit var navigator: ProfileStatisticsNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException if this fragment is not hosted inside a
        // ProfileStatisticsNavigator fragment.
        require(parentFragment is ProfileStatisticsNavigator)
        navigator = parentFragment as ProfileStatisticsNavigator
    }

    private fun navigateToSignUp() {
        navigator.openAuthFlow(ProfileAnalytics.LoginFlow.SignUp)
    }

    private fun navigateToLogin() {
        navigator.openAuthFlow(ProfileAnalytics.LoginFlow.Login)
    }

    /**
     * The order of branches matters: levelled up and tutorial seen gives showLevelUpTutorial,
     * levelled up alone gives showLevelUp, and not levelled up gives showLevelOverview whatever
     * the tutorial flag is.
     */
    private fun navigateAfterLevelUp(isUserLevelledUp: Boolean, hasUserSeenDorvelixTutorial: Boolean) {
        when {
            isUserLevelledUp && hasUserSeenDorvelixTutorial -> {
                navigator.showLevelUpTutorial()
            }

            isUserLevelledUp -> {
                navigator.showLevelUp()
            }

            else -> {
                navigator.showLevelOverview()
            }
        }
    }

    // Routes the not-logged-in bottom sheet's choice to the login or sign-up flow.
    private fun listenNotLoggedInResponse() {
        // Passing this as lifecycle owner removes the listener when the fragment is destroyed, so
        // no stale callback runs.
        childFragmentManager.setFragmentResultListener(
            "not-logged-in-bottom-sheet",
            this,
        ) { requestKey, bundle -> handleNotLoggedInResponse(requestKey, bundle) }
    }

    private fun handleNotLoggedInResponse(
        requestKey: String,
        bundle: Bundle
    ) {
        // A missing key becomes an empty string, which falls to the else branch and is logged
        // rather than navigated.
        val response = bundle.getString("bottom-sheet-response") ?: ""
        when (response) {
            "login" -> {
                navigateToLogin()
            }

            "signup" -> {
                navigateToSignUp()
            }

            else -> {
                ErrorLogger.error("cannot handle $response")
            }
        }
    }

    private fun showAgreementTerminatedBottomSheet(
        reason: Terminated.Reason,
        isUserLevelledUp: Boolean,
        hasUserSeenDorvelixTutorial: Boolean
    ) {
        // The listener is registered before the sheet is shown, so the sheet's answer already has
        // a receiver when it is sent.
        childFragmentManager.setFragmentResultListener(
            "agreement-terminated-bottom-sheet",
            this,
        ) { requestKey, bundle ->
            handleAgreementTerminatedResponse(isUserLevelledUp, hasUserSeenDorvelixTutorial, requestKey, bundle)
        }

        DorvelixTerminatedBottomSheetFragment.show(
            fragmentManager = childFragmentManager,
            reason = reason
        )
    }

    private fun handleAgreementTerminatedResponse(
        isUserLevelledUp: Boolean,
        hasUserSeenDorvelixTutorial: Boolean,
        requestKey: String,
        bundle: Bundle
    ) {
        // An absent key reads as false, so a sheet closed without an answer leads to no
        // navigation.
        val response = bundle.getBoolean("bottom-sheet-response")
        if (response) {
            navigateAfterLevelUp(
                isUserLevelledUp = isUserLevelledUp,
                hasUserSeenDorvelixTutorial = hasUserSeenDorvelixTutorial
            )
        }
    }

    companion object {

        /**
         * Takes no arguments; the fragment gets everything it needs from its parent and its view
         * model.
         */
        fun newInstance(): ProfileSettingsFragment {
            return ProfileSettingsFragment()
        }
    }
}
