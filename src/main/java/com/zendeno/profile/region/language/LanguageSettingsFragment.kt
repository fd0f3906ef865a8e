/*
 * Shows the language settings screen as Compose content inside a fragment. The Hilt view model
 * supplies the view state and applies the chosen language. The fragment closes itself through its
 * back stack on a back press, or when a selection reports a change. The redesign preference sets
 * both the toolbar shade and the colour of the system bar icons.
 */
package com.zendeno.profile.region.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LanguageSettingsFragment : Hilt_LanguageSettingsFragment() {

    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var preferencesRepository: PreferencesRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return fragmentComposeScaffold(context) {
            // hiltViewModel returns the same instance across recompositions, so the displayed
            // state and the selection callback share one view model.
            val viewModel: LanguageSettingsViewModel = hiltViewModel<LanguageSettingsViewModel>()
            // Read during composition, and used twice: for the bar icon colour and for the grey
            // toolbar flag.
            val appRedesignEnabled = commonPreferences.appRedesignEnabled
            val systemUiController = rememberSystemUiController()

            // Transparent system bars; dark icons only for the redesigned light theme
            val isDark = isSystemInDarkTheme()
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = appRedesignEnabled && !isDark
            )

            LanguageSettings(
                state = viewModel.viewState,
                onBackClick = { requireActivity().supportFragmentManager.popBackStackRecursive() },
                onLanguageSelected = { langItem ->
                    val languageChanged = viewModel.selectLanguage(langItem)
                    if (languageChanged) {
                        // Only a true result from selectLanguage closes the screen; a false result
                        // leaves it open.
                        requireActivity().supportFragmentManager.popBackStackRecursive()
                    }
                },
                greyToolbar = appRedesignEnabled
            )
        }
    }

    companion object {
        /**
         * Takes no arguments, because the screen's data all comes from the injected view model.
         */
        fun newInstance() = LanguageSettingsFragment()
    }
}
