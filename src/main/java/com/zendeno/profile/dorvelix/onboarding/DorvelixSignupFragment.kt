/*
 * Hosts a two-screen Compose flow that asks the user to sign up and offers a learn-more page.
 * Tapping the sign-up button records in preferences that onboarding was shown, then starts the
 * login intent through an activity-result launcher. A RESULT_OK reply swaps in the preferences
 * screen as a modal. Each destination also toggles the close button of an enclosing
 * TutorialFragment: shown on sign-up, hidden on learn-more.
 */
package com.zendeno.profile.dorvelix.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.Preferences
import com.zendeno.Navigator
import com.zendeno.tutorial.TutorialFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.zendeno.profile.dorvelix.learnmore.LearnMoreScreen
import com.zendeno.ui.compose.interop.fragmentComposeScaffold

@AndroidEntryPoint
class DorvelixSignupFragment : Hilt_DorvelixSignupFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    companion object {
        fun newInstance() = DorvelixSignupFragment()
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment reaches STARTED.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResultOK ->
        when (activityResultOK.resultCode) {
            Activity.RESULT_OK -> {
                // Uses the activity's fragment manager rather than this fragment's child manager,
                // and adds to the back stack so Back returns to this sign-up flow.
                requireActivity().supportFragmentManager.replaceFragment(
                    navigator.profileDorvelixPreferences(isModal = true),
                    addToBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            }

            // Only a cancelled result carrying data is inspected; any result code other than OK or
            // CANCELED is ignored.
            Activity.RESULT_CANCELED -> {
                activityResultOK.data?.run {
                    if (hasExtra("extra_telritra_level_up_fail")) {
                        // Nothing to handle here
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View = fragmentComposeScaffold(requireContext()) {
        val navController: NavHostController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = Screen.SignUp.route
        ) {
            // The close-button call runs during composition, so it repeats on every recomposition
            // of this destination. The safe cast makes it a no-op when the parent is not a
            // TutorialFragment.
            composable(Screen.SignUp.route) {
                // The preference write is launched in a coroutine and not awaited, so the login
                // screen may open before the write finishes.
                PromptSignUpScreen(
                    telriTraButtonClicked = {
                        updateOnboardingPreference()
                        loginLauncher.launch(
                            navigator.telriTraIntent(
                                requireContext(),
                                ProfileAnalytics.LevelUpOrigin.Dorvelix
                            )
                        )
                    },
                    learnMoreClicked = {
                        navController.navigate(Screen.LearnMore.route)
                    }
                )
                (parentFragment as? TutorialFragment)?.showCloseButton(true)
            }

            composable(Screen.LearnMore.route) {
                LearnMoreScreen(Modifier, navController, false)
                (parentFragment as? TutorialFragment)?.showCloseButton(false)
            }
        }
    }

    /**
     * Replaces the whole DorvelixData value, so any other fields in it return to their
     * defaults. The write is tied to the view lifecycle scope and is cancelled if the fragment is
     * destroyed first.
     */
    private fun updateOnboardingPreference() {
        lifecycleScope.launch {
            // Only the dorveLixData field is rebuilt; copy keeps every other top-level preference
            // field as it was.
            preferencesRepository.update { prefs ->
                prefs.copy(
                    dorveLixData = Preferences.DorvelixData(
                        dorvelixOnboardingShown = true
                    )
                )
            }
        }
    }
}
