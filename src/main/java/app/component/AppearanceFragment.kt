/*
 * Shows the appearance settings screen inside a fragment by returning a Compose host. Its content
 * obtains an AppearanceViewModel through Hilt, collects its state and passes the current mode and
 * the setMode callback to showAppearanceSettings. Back is handled through the activity's fragment
 * manager.
 */
package app.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics2.AnalyticsScreen
import com.melsanor.apputils.appcompat.ui.backPressed
import compose.ComposeHost

class AppearanceFragment : ComponentFragment(0, analyticsScreen = AnalyticsScreen.ProfileAppearance) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeHost(
            requireContext(),
        ) {
            val viewModel: AppearanceViewModel = hiltViewModel()
            // Each new state value recomposes the content, so selectedMode follows the view
            // model's current mode.
            val state by viewModel.state.collectAsState()

            showAppearanceSettings(
                onBack = {
                    requireActivity().supportFragmentManager.backPressed()
                },
                selectedMode = state.mode,
                onSelect = viewModel::setMode,
            )
        }
    }

    companion object {
        fun create() = AppearanceFragment()
    }
}
