/*
 * Shows the language and region settings screen in Compose and turns its clicks into fragment
 * navigation. The state comes from LocaleSettingsViewModel, and nothing is drawn until it emits a
 * non-null value. Tapping the country either replaces this fragment at once or, when the state
 * asks for it, first opens RegionSwitchWarningActivity and continues only if that activity returns
 * RESULT_OK.
 */
package locale.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.core.TransitionType
import app.core.replaceFragment
import com.melsanor.apputils.appcompat.ui.handleBackPressButtonClicked
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.FragmentFactory
import com.zendeno.profile.region.country.RegionSwitchWarningActivity
import composeview.composeFragmentView
import javax.inject.Inject

class LocaleSettingsFragment : BaseFragment() {

    @Inject
    lateinit var navigator: FragmentFactory

    /**
     * This is a property initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. RESULT_OK leads to the same replacement as the
     * no-warning branch of onCountryClick, and any other result keeps the user on this screen.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                parentFragmentManager.replaceFragment(
                    fragment = navigator.createPickupFragment(),
                    addToBackStack = true,
                    animationType = TransitionType.Next,
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeFragmentView(requireContext()) {
        val vm: LocaleSettingsViewModel = hiltViewModel()
        val state by vm.state.collectAsState()

        // The system bars are made transparent with light icons, and the screen's toolbar adds
        // status bar padding so its content stays below the status bar.
        rememberSystemUiController().setSystemBarsColor(color = Color.Transparent, darkIcons = false)

        // The state starts as null from stateIn, so run skips the whole screen until the combined
        // flows first emit.
        state?.run {
            LocaleSettingsScreen.showLocaleSettings(
                language = selectedLanguage,
                country = selectedCountry,
                onBackClick = {
                    requireActivity().supportFragmentManager.handleBackPressButtonClicked()
                },
                onLanguageClick = {
                    parentFragmentManager.replaceFragment(
                        fragment = navigator.createCameraFragment(),
                        addToBackStack = true,
                        animationType = TransitionType.Next,
                    )
                },
                onCountryClick = {
                    if (shouldShowRegionSwitchWarning) {
                        // The warning activity decides whether the switch goes ahead, and
                        // navigation happens only in the resultLauncher callback.
                        resultLauncher.launch(RegionSwitchWarningActivity.createIntent(requireContext()))
                    } else {
                        parentFragmentManager.replaceFragment(
                            fragment = navigator.createPickupFragment(),
                            addToBackStack = true,
                            animationType = TransitionType.Next,
                        )
                    }
                },
                isAutomaticLanguage = isAutomaticLanguage,
            )
        }
    }

    companion object {
        fun newInstance() = LocaleSettingsFragment()
    }
}
