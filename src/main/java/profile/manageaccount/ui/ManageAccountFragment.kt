/*
 * Shows an empty, themed, full-size Compose screen that triggers the activity's back handling one
 * second after its view is created.
 */
package profile.manageaccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.base2.AnalyticsFragment
import app.compose.createComposeView
import app.core.setStatusBarColor
import app.ui.compose.RepoTheme
import app.ui.compose.schemeLazy
import com.zendeno.common.views.ColorResIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageAccountFragment : AnalyticsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setStatusBarColor(ColorResIds.backgroundModal)
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if the fragment
        // is destroyed before the 1000 ms delay ends. Each onCreateView call starts a new one.
        lifecycleScope.launch {
            delay(1000)
            requireActivity().onBackPressed()
        }
        return createComposeView(requireContext()) {
            RepoTheme {
                // MaterialTheme takes its colors from schemeLazy.current inside RepoTheme, and the
                // Box has no children.
                MaterialTheme(colors = schemeLazy.current) {
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {

                    }
                }
            }
        }
    }
}
