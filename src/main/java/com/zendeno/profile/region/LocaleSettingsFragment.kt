/*
 * Renders the locale settings screen with Compose inside a fragment, drawing the selected language
 * and country from a Hilt view model's state flow. Tapping the language opens the language
 * settings in place of this fragment. Tapping the country either opens the region settings
 * directly, or first launches a warning activity whose result decides whether the region settings
 * open. The result launcher is a property so it is registered before the fragment starts, as the
 * activity result API requires.
 */
package com.zendeno.profile.region

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.Navigator
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.profile.region.country.RegionSwitchWarningActivity
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LocaleSettingsFragment : Hilt_LocaleSettingsFragment() {

    companion object {
        fun newInstance(): LocaleSettingsFragment {
            return LocaleSettingsFragment()
        }
    }

    @Inject
    internal lateinit var navigator: Navigator

    // Opens the region settings once the region switch warning has been confirmed
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reaches this step, so a warning that is dismissed or cancelled leaves
            // this screen showing.
            parentFragmentManager.replaceFragment(
                targetFragment = navigator.profileRegionSettings(),
                transitionType = ZendeNoTransition.Next
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return fragmentComposeScaffold(context) {
            val viewModel: LocaleSettingsViewModel = hiltViewModel()
            // The state is null until the view model publishes a view state, and it changes each
            // time the flow emits.
            val viewStateFlow = viewModel.viewStateFlow.collectAsState()
            val systemUiController = rememberSystemUiController()
            val useDarkIcons = !isSystemInDarkTheme()
            // Dark icons need redesignV2Enabled to be true and the system not to be in dark theme.
            // A null state counts as false, so the icons stay light.
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = viewStateFlow.viewStateOf()?.redesignV2Enabled == true && useDarkIcons,
            )
            // Nothing is drawn while the state is null.
            viewStateFlow.viewStateOf()?.let { viewState ->
                LocaleSettings(
                    viewState.selectedLanguage,
                    viewState.selectedCountry,
                    { requireActivity().supportFragmentManager.popBackStackRecursive() },
                    {
                        parentFragmentManager.replaceFragment(
                            targetFragment = navigator.profileLanguageSettings(),
                                        transitionType = ZendeNoTransition.Next
                        )
                    },
                    {
                        // When the flag is true, navigation waits for the warning activity's
                        // result. Otherwise it goes straight to the region settings.
                        if (viewState.shouldShowRegionSwitchWarning) {
                            startActivityLauncher.launch(RegionSwitchWarningActivity.newIntent(context))
                        } else {
                            parentFragmentManager.replaceFragment(
                                targetFragment = navigator.profileRegionSettings(),
                                                transitionType = ZendeNoTransition.Next
                            )
                        }
                    },
                    isAutomaticLanguage = viewState.isAutomaticLanguage,
                    useBackButton = viewState.redesignV2Enabled
                )
            }
        }
    }

    /**
     * Reading value inside composition makes the caller recompose when the state changes.
     */
    private fun State<LocaleSettingsViewState?>.viewStateOf() = value
}
