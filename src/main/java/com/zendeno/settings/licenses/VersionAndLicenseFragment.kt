/*
 * Shows the version and licenses screen as Compose content inside a Hilt-injected fragment, using
 * the same transparent system bar setup as AttributionsFragment. The back callback pops the
 * activity's fragment back stack through popBackStackRecursive. The attributions callback replaces
 * this fragment in the parent fragment manager with a new AttributionsFragment and adds that
 * transaction to the back stack, so pressing back there returns to this screen.
 */
package com.zendeno.settings.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VersionAndLicenseFragment : Hilt_VersionAndLicenseFragment() {

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(context) {
            // This one flag decides both the icon color below and greyToolbar, so the two stay in
            // step.
            val appRedesignEnabled = commonPreferences.appRedesignEnabled
            val systemUiController = rememberSystemUiController()
            val darkTheme = isSystemInDarkTheme()
            // With the redesign off, darkIcons is always false, whatever the system theme.
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = appRedesignEnabled && !darkTheme,
            )

            // The forward step uses parentFragmentManager, while back uses the activity's
            // supportFragmentManager.
            VersionAndLicenses(
                onBackClick = {
                    requireActivity().supportFragmentManager.popBackStackRecursive()
                },
                onAttributionsClick = {
                    parentFragmentManager.replaceFragment(
                        targetFragment = AttributionsFragment.newInstance(),
                        addToBackStack = true,
                        transitionType = ZendeNoTransition.Next,
                    )
                },
                greyToolbar = appRedesignEnabled,
            )
        }

    companion object {
        /**
         * Creates the fragment with no arguments. VersionAndLicenseFragment needs no input of its
         * own.
         */
        fun newInstance(): VersionAndLicenseFragment = VersionAndLicenseFragment()
    }
}
