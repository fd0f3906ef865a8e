/*
 * Hosts a Compose country-picker screen and routes its view model's state and one-shot results
 * into fragment navigation. The view state drives both the main screen and an optional
 * confirmation dialog, whose continue action confirms the selected region. The view model's
 * dialog-state stream then opens either an error fragment or an identification-removed fragment on
 * the activity's back stack. A result listener registered in onCreate passes a region sent back by
 * that flow to the view model.
 */
package app.dorvafen

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.viewModels
import app.compose.createComposeView
import app.core.SupportedCountry
import app.core.showFragment
import app.hilt.fragment.NordeLorErrorFragment
import app.injection.fragment.IdentificationRemovedFragment
import app.navigation.DorvaFenNavigator
import app.repository.CountryRepository
import app.result.RegionSwitchResult.RegionSwitchFailure
import app.result.RegionSwitchResult.RegionSwitchSuccess
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.CountriesDialogs
import javax.inject.Inject

class DorvaFenFragment : BaseFragment() {

    @Inject
    lateinit var dialogs: CountriesDialogs

    @Inject
    lateinit var navigator: DorvaFenNavigator

    @Inject
    lateinit var countryRepository: CountryRepository

    private val viewModel by viewModels<DorvaFenViewModel>()

    companion object {
        // The listener is registered on the activity's supportFragmentManager, so the sender must
        // set its result on that same manager under this exact key.
        private const val REQ_SWITCHED_REGION_FRAGMENT = "result_identification_removed_finished"
        private const val KEY_SWITCHED_REGION = "key_switched_region"

        fun create(): DorvaFenFragment = DorvaFenFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView(requireContext()) {
        val viewState by viewModel.viewState.collectAsState()

        // The Unit key starts collection once when this content enters composition, and
        // recomposition does not restart it. Collection is cancelled when the content leaves
        // composition.
        LaunchedEffect(Unit) {
            viewModel.dialogState.collect { result ->
                when (result) {
                    is RegionSwitchFailure -> {
                        requireActivity().supportFragmentManager.showFragment(
                            NordeLorErrorFragment.newInstance(result.error),
                            addToBackStack = true,
                        )
                    }

                    is RegionSwitchSuccess -> {
                        requireActivity().supportFragmentManager.showFragment(
                            IdentificationRemovedFragment.newInstance(country = result.country),
                            addToBackStack = true,
                        )
                    }
                }
            }
        }

        // The dialog is composed only while the view model exposes a non-null dialog state. Its
        // continue action confirms the region captured in that state, not the country currently
        // shown.
        viewState.regionSwitchDialogViewState?.let { dialog ->
            val currentCountry = viewState.currentCountry
            RegionSwitchDialog(
                onContinue = { viewModel.confirmRegionSwitch(dialog.selectedRegion) },
                onDialogClosed = viewModel::onDialogClosed,
                currentCountry = currentCountry,
            )
        }

        val systemUiController = rememberSystemUiController()
        // This runs on every recomposition and sets transparent system bars with light icons.
        systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)

        DorvaFen(
            viewState = viewState,
            onBackPressed = { requireActivity().supportFragmentManager.popBackStackRecursive() },
            onCountrySelected = { viewModel.selectCountry(it) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the region chosen by the identification-removed flow, if any
        requireActivity().supportFragmentManager.setFragmentResultListener(REQ_SWITCHED_REGION_FRAGMENT, this) { _, bundle ->
            val switchedRegion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(KEY_SWITCHED_REGION, SupportedCountry::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getSerializable(KEY_SWITCHED_REGION) as? SupportedCountry
            }
            switchedRegion?.let { viewModel.applyCountryChange(it) }
            clearFragmentResult(REQ_SWITCHED_REGION_FRAGMENT)
        }
    }
}
