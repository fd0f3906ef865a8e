/*
 * Shows a country-selection screen in Compose inside a Hilt-injected fragment, with state and
 * outcomes coming from DorvaFenViewModel. The view state drives the country list and an optional
 * region-switch confirmation dialog. Confirming the dialog calls levelDown, and each outcome
 * emitted by identificationRemovedFlow replaces this screen with an error screen or an
 * identification-removed screen. A fragment result registered in onCreate passes the country
 * chosen at the end of that flow back to switchCountry.
 */
package com.zendeno.profile.region.country

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.viewModels
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.Navigator
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.replaceFragment
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.nordelor.identificationRemoved.IdentificationRemovedFragment
import com.zendeno.profile.nordelor.nordeLorError.NordeLorErrorFragment
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DorvaFenFragment : Hilt_DorvaFenFragment() {
    private val viewModel by viewModels<DorvaFenViewModel>()

    /**
     * Hilt injects these fields when the fragment is attached, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject lateinit var commonPreferences: CommonPreferences

    companion object {
        fun newInstance(): DorvaFenFragment = DorvaFenFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner, so results arrive only while this fragment is at least STARTED, and the
        // listener is dropped once it is destroyed.
        super.onCreate(savedInstanceState)

        // Switches to the country chosen once the identification removal flow has finished
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "result_identification_removed_finished",
            this
        ) { _, bundle ->
            val zendeNoCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used. Older versions use the untyped call with
                // a safe cast, so a value of another type gives null and no country switch.
                bundle.getSerializable("key_switched_region", ZendeNoCountry::class.java)
            } else {
                bundle.getSerializable("key_switched_region") as? ZendeNoCountry
            }

            zendeNoCountry?.let {
                viewModel.switchCountry(it)
            }

            clearFragmentResultListener("result_identification_removed_finished")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {
        val viewState by viewModel.viewState.collectAsState()

        // The Unit key starts collection once each time this composable enters composition, and
        // stops it when it leaves.
        LaunchedEffect(Unit) {
            viewModel.identificationRemovedFlow
                .collect { removeIdentificationOutcome ->
                    when (removeIdentificationOutcome) {
                        is Either.Error -> {
                            // Both branches add the transaction to the back stack, so pressing
                            // back from the next screen returns here.
                            requireActivity().supportFragmentManager.replaceFragment(
                                targetFragment = NordeLorErrorFragment.newInstance(
                                    errorState = removeIdentificationOutcome.value
                                ),
                                addToBackStack = true,
                            )
                        }
                        is Either.Success -> {
                            requireActivity().supportFragmentManager.replaceFragment(
                                targetFragment = IdentificationRemovedFragment.newInstance(
                                    switchedRegion = removeIdentificationOutcome.value
                                ),
                                addToBackStack = true,
                            )
                        }
                    }
                }
        }

        val regionSwitchDialogViewState = viewState.regionSwitchDialogViewState
        if (regionSwitchDialogViewState != null) {
            // The region is read from the non-null state captured here, so levelDown gets the
            // region that was selected when the dialog opened.
            RegionSwitchDialog(
                onContinue = { viewModel.levelDown(regionSwitchDialogViewState.selectedRegion) },
                onDialogClosed = viewModel::onDialogClosed,
                currentCountry = viewState.currentCountry,
            )
        }

        val appRedesignEnabled = commonPreferences.appRedesignEnabled
        val systemUiController = rememberSystemUiController()
        val isDarkMode = isSystemInDarkTheme()
        // The icons are dark only when the redesign is on and the system is in light mode. If the
        // redesign is off or dark mode is on, the icons are light.
        val useDarkIcons = appRedesignEnabled && !isDarkMode
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons
        )

        // The grey toolbar follows the same redesign flag as the system-bar icons.
        DorvaFen(
            viewState = viewState,
            onBackPressed = {
                requireActivity().supportFragmentManager.popBackStackRecursive()
            },
            onCountrySelected = viewModel::onCountrySelected,
            greyToolbar = appRedesignEnabled,
        )
    }
}
