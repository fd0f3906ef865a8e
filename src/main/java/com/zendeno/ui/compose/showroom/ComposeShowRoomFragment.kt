/*
 * Hosts a Compose screen in a fragment: onCreateView returns a ComposeView that draws
 * ComposeShowRoom inside ZendeNoTheme and a Surface, and the close callback hands off to the
 * activity's back handling.
 */
package com.zendeno.ui.compose.showroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.utils.setLightStatusBarIfNotDarkMode
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.localColors

class ComposeShowRoomFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // context!! throws if the fragment has no context when its view is being created.
        return ComposeView(context!!).apply {
            setContent {
                ZendeNoTheme {
                    Surface(
                        color = localColors.current.backgroundPrimary,
                        content = {
                            ComposeShowRoom(onCloseClick = { requireActivity().onBackPressed() })
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView returns, so the status bar styling is reapplied every time the
        // view is recreated.
        setLightStatusBarIfNotDarkMode()
    }

    companion object {
        fun newInstance() = ComposeShowRoomFragment()
    }
}
