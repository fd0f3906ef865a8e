/*
 * Sets the status bar colour, starts a back-press timer, then returns the Compose content from
 * LoadingFragmentLambda as the fragment's view.
 */
package com.zendeno.profile.manageaccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a loading screen for one second, then navigates back.
 */
class LoadingFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDarkStatusBarColor(com.zendeno.common.views.R.color.backgroundModal)
        // The timer runs in the fragment's lifecycleScope, so destroying the fragment before the
        // 1000 ms elapse cancels it and no back press happens; each onCreateView call starts
        // another timer.
        lifecycleScope.launch {
            delay(1000)
            requireActivity().onBackPressed()
        }
        return fragmentComposeScaffold(
            context = context,
            content = LoadingFragmentLambda.instance,
        )
    }
}
