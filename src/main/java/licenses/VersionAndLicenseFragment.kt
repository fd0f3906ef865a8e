/*
 * Hosts a Compose screen for version and license information in a fragment, wiring two callbacks
 * into VersionAndLicenses: one closes the screen via the activity's fragment manager, the other
 * navigates forward to AttributionsFragment.
 */
package licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import app.core.TransitionType
import app.core.replaceFragment
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.compose.createComposeView
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class VersionAndLicenseFragment : HiltBaseFragmentWithViewModel() {
    lateinit var orderService: OrderService

    lateinit var settingsStore: SettingsStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val onCloseFragment: () -> Unit = {
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.popBackStackRecursive()
        }
        // Uses parentFragmentManager with addToBackStack = true, so the replacement is recorded on
        // the back stack; TransitionType.Next selects the forward transition.
        val onGoToAttributions: () -> Unit = {
            val fragmentManager = parentFragmentManager
            fragmentManager.replaceFragment(
                AttributionsFragment.newInstance(),
                addToBackStack = true,
                transitionType = TransitionType.Next,
            )
        }

        return createComposeView(requireContext()) {
            val systemUiController = rememberSystemUiController()
            // Same transparent system bars with light icons as AttributionsFragment.
            systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)

            VersionAndLicenses(onCloseFragment, onGoToAttributions)
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads nothing from a Bundle.
         */
        fun newInstance(): VersionAndLicenseFragment = VersionAndLicenseFragment()
    }
}
