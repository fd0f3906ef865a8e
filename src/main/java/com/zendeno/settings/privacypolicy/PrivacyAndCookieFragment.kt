/*
 * Shows the privacy and cookie settings screen as Compose content inside a fragment. The content
 * sets up the system bars and wires three callbacks into the PrivacyAndCookie composable: back
 * pops the back stack, and the privacy and cookie actions ask the view model for a URI, then hand
 * it to openUri. The redesign flag from CommonPreferences decides the toolbar style and the bar
 * icon colour.
 */
package com.zendeno.settings.privacypolicy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.melsanor.apputils.common.ui.tryOpen
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrivacyAndCookieFragment : Hilt_PrivacyAndCookieFragment() {

    /**
     * Hilt fills this before onCreateView runs, and appRedesignEnabled is read again each time the
     * composable content recomposes.
     */
    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return fragmentComposeScaffold(context) {
            val model: PrivacyAndCookieViewModel = hiltViewModel()
            val appRedesignEnabled = commonPreferences.appRedesignEnabled
            val systemUiController = rememberSystemUiController()
            val isSystemInDarkTheme = isSystemInDarkTheme()

            // Dark bar icons only for the redesigned layout in light mode
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = appRedesignEnabled && !isSystemInDarkTheme,
            )

            // With the redesign flag on, the toolbar is grey and, in light mode, the bar icons are
            // dark; with it off, neither applies.
            PrivacyAndCookie(
                onBackClick = {
                    requireActivity().supportFragmentManager.popBackStackRecursive()
                },
                onPrivacyClick = {
                    lifecycleScope.launch {
                        // The lookup runs in the fragment's lifecycleScope, so it ends with the
                        // fragment, and a null URI makes the tap do nothing.
                        val uri = model.privacyUri()
                        if (uri != null) {
                            openUri(uri)
                        }
                    }
                },
                onCookieClick = {
                    lifecycleScope.launch {
                        // Same rule as the privacy action: no URI, nothing opens.
                        val uri = model.cookiesUri()
                        if (uri != null) {
                            openUri(uri)
                        }
                    }
                },
                useGreyToolbar = appRedesignEnabled,
            )
        }
    }

    /**
     * Wraps the URI in an ACTION_VIEW intent and passes it to tryOpen.
     */
    private fun openUri(uri: Uri) {
        context.tryOpen(
            Intent(Intent.ACTION_VIEW, uri)
        )
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created with no arguments bundle.
         */
        fun newInstance(): PrivacyAndCookieFragment {
            return PrivacyAndCookieFragment()
        }
    }
}
