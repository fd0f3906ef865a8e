/*
 * Hosts a small Compose navigation graph inside a fragment, starting on a sign-up prompt screen
 * from which a learn-more screen can be pushed. On the sign-up screen, both the toolbar close
 * button and the main action pop the activity's fragment back stack. The main action then also
 * starts an activity from the injected navigator's intent, with a Dorvelix level-up origin. The
 * learn-more screen receives the same nav controller that pushed it.
 */
package com.zendeno.profile.dorvelix.prompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import android.view.View
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import com.zendeno.Navigator
import app.core.unlockActivityOrientation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.profile.dorvelix.learnmore.LearnMoreScreen
import com.zendeno.common.analytics.ProfileAnalytics.LevelUpOrigin
import com.zendeno.profile.dorvelix.onboarding.PromptSignUpScreen
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar as applicationToolbarWithLeftAlignedText
import com.zendeno.ui.compose.ToolbarCloseButton as toolbarIconButton
import com.zendeno.ui.compose.interop.fragmentComposeScaffold as composeView

@AndroidEntryPoint
class DorvelixPromptSignUpDialogFragment : Hilt_DorvelixPromptSignUpDialogFragment() {

    companion object {
        /**
         * Takes no arguments and builds no bundle, so the fragment carries no state from its
         * caller.
         */
        fun newInstance(): DorvelixPromptSignUpDialogFragment {
            return DorvelixPromptSignUpDialogFragment()
        }
    }

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var navigator: Navigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView(requireContext()) {
        // Called inside the composable content, so it runs on each composition of this view, not
        // only on first creation.
        unlockActivityOrientation()

        // Remembered across recompositions, so the back stack between SignUp and LearnMore lasts
        // as long as this view stays composed.
        val navController = rememberNavController()

        // The status and navigation bar padding keeps the whole graph clear of the system bars.
        Box(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            NavHost(
                navController = navController,
                startDestination = Screen.SignUp.route
            ) {
                // The main action pops this fragment before starting the activity; requireActivity
                // and requireContext still work afterwards because popBackStack only schedules the
                // pop and does not run it at once.
                composable(Screen.SignUp.route) {
                    // The toolbar has an empty title and only a trailing close button, which
                    // leaves through dismissFromPrompt.
                    ZendeNoScaffold(
                        topBar = {
                            applicationToolbarWithLeftAlignedText(
                                title = "",
                                trailing = {
                                    toolbarIconButton(
                                        tint = LocalColors.current.contentAccent,
                                        closeClicked = {
                                            dismissFromPrompt()
                                        }
                                    )
                                }
                            )
                        },
                        content = {
                            PromptSignUpScreen(
                                telriTraButtonClicked = {
                                    requireActivity().supportFragmentManager.popBackStack()

                                    startActivity(
                                        navigator.telriTraIntent(
                                            context = requireContext(),
                                            levelUpOrigin = LevelUpOrigin.Dorvelix,
                                        )
                                    )
                                },
                                learnMoreClicked = {
                                    navController.navigate(Screen.LearnMore.route)
                                }
                            )
                        }
                    )
                }

                // Gets the shared nav controller so it acts on the same back stack; its third
                // argument is passed by position as false.
                composable(Screen.LearnMore.route) {
                    LearnMoreScreen(
                        modifier = Modifier,
                        navController = navController,
                        false
                    )
                }
            }
        }
    }

    /**
     * Makes the same pop as the main sign-up action but starts no activity.
     */
    private fun dismissFromPrompt() {
        requireActivity().supportFragmentManager.popBackStack()
    }
}
