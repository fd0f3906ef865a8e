/*
 * Shows the notifications info screen as a Compose view inside a fragment and reads its state from
 * a view model tied to this fragment. When the view is built, it makes the system bars transparent
 * with light icons and renders notificationsInfo.
 */
package app.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import app.compose.createComposeView
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import notifications.ui.NotificationsInfo as notificationsInfo

class NotificationsInfoFragment : HiltParcelFragmentBase() {

    private val viewModel: NotificationsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeView(requireContext()) {
            viewModel.state.collectAsState()
            // This runs on each recomposition, so the transparent bars are set again whenever the
            // content redraws.
            rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)
            notificationsInfo {
                // The lambda pops the whole activity's back stack, not just this fragment's.
                requireActivity().supportFragmentManager.popBackStackRecursive()
            }
        }
    }

    companion object {
        fun create(): NotificationsInfoFragment = NotificationsInfoFragment()
    }
}
