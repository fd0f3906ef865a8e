/*
 * Hosts the levelled-up tutorial as Compose content inside a fragment, with a NavHost that
 * switches between the tutorial and a learn-more screen. Finishing the tutorial starts a write to
 * the preferences repository that marks onboarding as shown. It then posts a fragment result and
 * navigates back, so a listener on REQUEST_KEY receives OPEN_DORVELIX_PREFERENCES. While it is
 * composed, the system bar icons are tinted dark once on light theme and set back to light icons
 * on disposal. The introShown field carries that once-only decision across recompositions.
 */
package com.zendeno.profile.dorvelix.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.profile.dorvelix.learnmore.LearnMoreScreen
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dorvelix tutorial that is shown when the user has levelled up.
 */
@AndroidEntryPoint
internal class DorvelixTutorialForLevelledUpFragment : Hilt_DorvelixTutorialForLevelledUpFragment() {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    /**
     * Set inside the LaunchedEffect, so the delayed icon change runs once per fragment instance;
     * it is not saved in the instance state, so a recreated fragment starts from false again.
     */
    private var introShown = false

    @Composable
    fun ShowTutorialForLevelledUp(onFinish: () -> Unit, onGoBack: () -> Unit, navController: NavHostController) {
        TutorialForLevelledUp(
            closeClick = onGoBack,
            getDorvelixClicked = onFinish,
            learnMoreClicked = { navController.navigate(Screen.LearnMore.route) },
        )
    }

    /**
     * The result is set on the activity's fragment manager, not a parent fragment's, so the
     * listener has to be registered there under REQUEST_KEY.
     */
    private fun setResultAndClose() {
        requireActivity().supportFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESPONSE_KEY to OPEN_DORVELIX_PREFERENCES)
        )
        requireActivity().onBackPressed()
    }

    private fun setDorvelixOnboardingShown() {
        // Launched and not awaited, so onFinish closes the screen right away without waiting for
        // the write to finish.
        lifecycleScope.launch {
            // Replaces dorvelixData with a fresh object, so any other fields it holds fall
            // back to their defaults rather than being kept.
            preferencesRepository.update { current ->
                current.copy(dorveLixData = Preferences.DorvelixData(dorvelixOnboardingShown = true))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        fragmentComposeScaffold(
            requireContext()
        ) {
            val navController = rememberNavController()
            ZendeNoTheme {
                val systemUiController = rememberSystemUiController()
                val isDarkTheme = isSystemInDarkTheme()

                // Reset system bars to transparent with light icons when leaving
                DisposableEffect(Unit) {
                    onDispose {
                        systemUiController.setSystemBarsColor(
                            color = Color.Transparent,
                            darkIcons = false,
                        )
                    }
                }

                // Use dark system bar icons on light theme, only the first time
                if (!introShown && !isDarkTheme) {
                    LaunchedEffect(Unit) {
                        introShown = true
                        delay(300)
                        systemUiController.setSystemBarsColor(
                            color = Color.Transparent,
                            darkIcons = true,
                        )
                    }
                }

                Surface(
                    color = LocalColors.current.backgroundPrimary,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    NavHost(
                        navController = navController,
                        startDestination = Screen.Tutorial.route,
                    ) {
                        composable(Screen.Tutorial.route) {
                            ShowTutorialForLevelledUp(
                                onFinish = {
                                    setDorvelixOnboardingShown()
                                    setResultAndClose()
                                },
                                onGoBack = { requireActivity().onBackPressed() },
                                navController = navController,
                            )
                        }

                        // Called during composition, so the parent's close button is hidden each
                        // time this destination recomposes; it has no effect unless the parent is
                        // a TutorialFragment.
                        composable(Screen.LearnMore.route) {
                            LearnMoreScreen(
                                modifier = Modifier
                                    .navigationBarsPadding()
                                    .imePadding(),
                                navController = navController,
                            )

                            (parentFragment as? TutorialFragment)?.showCloseButton(false)
                        }
                    }
                }
            }
        }

    /**
     * These route strings are used both as NavHost destinations and in navigate calls, so each
     * must stay unique and match on both sides.
     */
    enum class Screen(val route: String) {
        Tutorial("tutorial"),
        LearnMore("learn-more"),
    }

    companion object {
        fun newInstance() = DorvelixTutorialForLevelledUpFragment()

        /**
         * These plain strings form the contract with whoever listens for the result, so renaming
         * any of them stops delivery without a compile error.
         */
        const val REQUEST_KEY = "levelled up fragment"
        const val RESPONSE_KEY = "levelled up response"
        const val OPEN_DORVELIX_PREFERENCES = "open dorvelix preferences"
    }
}
