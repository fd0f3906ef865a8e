/*
 * Shows the attributions screen as Compose content inside a Hilt-injected fragment. onCreateView
 * builds that content with fragmentComposeScaffold, sets transparent system bars, parses the
 * attribution list from an XML resource, adds one fixed entry at the front, and passes the list to
 * the Attributions composable together with back and link callbacks. Other code creates the
 * fragment through newInstance, as VersionAndLicenseFragment does.
 */
package com.zendeno.settings.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.melsanor.apputils.appcompat.util.launchCustomTabsIntent
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.attributionslist.Attribution
import com.zendeno.common.utils.attributionslist.AttributionsParser
import com.zendeno.preferences.CommonPreferences
import com.zendeno.settings.licenses.R
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AttributionsFragment : Hilt_AttributionsFragment() {

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(context) {
            // The same flag sets both the status bar icon color and greyToolbar below.
            val appRedesignEnabled = commonPreferences.appRedesignEnabled
            val systemUiController = rememberSystemUiController()
            val darkTheme = isSystemInDarkTheme()
            // Icons are dark only when the redesign is on and the system theme is light. For
            // example, with the redesign on and a dark theme, darkIcons is false.
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = appRedesignEnabled && !darkTheme,
            )

            // toMutableList makes a modifiable copy so that the extra entry can be inserted.
            val attributions = AttributionsParser.parse(context, R.xml.attributions)
                .toMutableList()
            // Index 0 places BONAPPUTILS before every parsed entry.
            attributions.add(0, Attribution.BONAPPUTILS)

            // Link taps open the URL in a Custom Tab. Back pops the activity's support fragment
            // manager.
            Attributions(
                attributions = attributions,
                onBackClick = {
                    requireActivity().supportFragmentManager.popBackStackRecursive()
                },
                onLinkClick = { url ->
                    launchCustomTabsIntent(context, url)
                },
                greyToolbar = appRedesignEnabled,
            )
        }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without an arguments bundle.
         */
        fun newInstance(): AttributionsFragment = AttributionsFragment()
    }
}
