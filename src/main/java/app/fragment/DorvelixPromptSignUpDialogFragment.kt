package app.fragment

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
import com.zendeno.FragmentFactory
import core.unlockActivityOrientation
import d1.p0_2
import dagger.hilt.android.AndroidEntryPoint
import h2.c_2
import javax.inject.Inject
import learnmore.LearnMoreScreen
import navigation.Navigation.NavigationSource
import dorvelix.onboarding.PromptSignUpScreen
import preferences.PreferencesRepository
import ui.LocalThemeColors
import app.ui.compose.ZendeNoScaffold
import ui.applicationToolbarWithLeftAlignedText
import ui.toolbarIconButton
import views.composeView

@AndroidEntryPoint
class DorvelixPromptSignUpDialogFragment : BaseHiltFragment() {

    companion object {
        /**
         * The fragment has no arguments, so a new instance always starts on the sign-up screen.
         */
        fun newInstance(): DorvelixPromptSignUpDialogFragment {
            return DorvelixPromptSignUpDialogFragment()
        }
    }

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var navigator: FragmentFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeView(requireContext()) {
        // Unlocks orientation each time this content composes, so the activity's orientation lock
        // is lifted while this screen is showing.
        unlockActivityOrientation()

        val navController = rememberNavController()

        Box(
            modifier = p0_2.b(p0_2.c(Modifier.fillMaxSize())),
            contentAlignment = c_2.a.o()
        ) {
            // Navigation between sign-up and learn-more stays inside this one fragment, so moving
            // between them never touches the fragment back stack.
            NavHost(
                navController = navController,
                startDestination = Screen.SignUp.route
            ) {
                // The sign-up screen is the start destination; its toolbar close button pops the
                // activity back stack instead of navigating inside this NavHost.
                composable(Screen.SignUp.route) {
                    ZendeNoScaffold(
                        navigationIcon = {
                            applicationToolbarWithLeftAlignedText(
                                title = "",
                                actionIcon = {
                                    toolbarIconButton(
                                        tint = LocalThemeColors.current.mediumBlueWhite,
                                        onClick = {
                                            dismissFromPrompt()
                                        }
                                    )
                                }
                            )
                        },
                        content = {
                            PromptSignUpScreen(
                                onSignUpClick = {
                                    requireActivity().supportFragmentManager.e1()

                                    startActivity(
                                        navigator.createSignUpIntent(
                                            context = context,
                                            navigationSource = NavigationSource.Dorvelix,
                                        )
                                    )
                                },
                                onLearnMoreClick = {
                                    navController.navigate(Screen.LearnMore.route)
                                }
                            )
                        }
                    )
                }

                // Reached only from the learn-more link; the NavController is passed in so that
                // screen can navigate back to sign-up itself.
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
     * Closes the whole fragment, including any learn-more screen open in the NavHost, by popping
     * the activity's back stack.
     */
    private fun dismissFromPrompt() {
        requireActivity().supportFragmentManager.popBackStack()
    }
}
