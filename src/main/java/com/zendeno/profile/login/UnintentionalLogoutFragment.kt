/*
 * Shows the unintentional logout screen, reported to analytics as ProfileUnintentionalLogout, and
 * hands both button taps to the hosting activity. The skip button maps to onCancel and the login
 * button to onConfirm on UnintentionalLogoutParent. The host must implement that interface,
 * otherwise the cast throws ClassCastException on tap.
 */
package com.zendeno.profile.login

import app.analytics2.AnalyticsScreen
import android.os.Bundle
import android.view.View
import app.base2.AnalyticsFragment
import com.melsanor.apputils.appcompat.ui.viewBinding
import app.core.applyWindowInsetsPadding as applySystemBarInsets
import app.core.unlockActivityOrientation
import com.zendeno.profile.login.databinding.FragmentUnintentionalLogoutBinding
import login.UnintentionalLogoutParent

class UnintentionalLogoutFragment : AnalyticsFragment(
    R.layout.fragment_unintentional_logout,
    AnalyticsScreen.ProfileUnintentionalLogout
) {

    private val binding by viewBinding(FragmentUnintentionalLogoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root view for system bar insets.
        binding.root.applySystemBarInsets()
        unlockActivityOrientation()

        binding.skip.setOnClickListener { onCloseClicked() }
        binding.loginButton.setOnClickListener { onLogoutClicked() }
    }

    private fun onCloseClicked() {
        (activity as UnintentionalLogoutParent).onCancel()
    }

    /**
     * Handles the login button: it calls the host's onConfirm, which continues to login rather
     * than logging out.
     */
    private fun onLogoutClicked() {
        (activity as UnintentionalLogoutParent).onConfirm()
    }

    companion object {
        fun create(): UnintentionalLogoutFragment {
            return UnintentionalLogoutFragment()
        }
    }
}
