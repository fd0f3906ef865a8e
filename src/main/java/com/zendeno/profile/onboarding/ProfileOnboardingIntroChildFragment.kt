/*
 * Shows the profile onboarding intro inside a parent fragment and hands its create-account, log-in
 * and close buttons, plus back presses, to that parent as signUp, logIn and skip. After the view
 * is created, it pads for system bars and collects the view model's state flow through
 * ViewStateCollector, which fills in the image and texts in the binding.
 */
package com.zendeno.profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.FragmentBackOverider
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.common.utils.setLightStatusBarIfNotDarkMode
import com.zendeno.profile.onboarding.databinding.FragmentProfileOnboardingIntroBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileOnboardingIntroChildFragment :
    Hilt_ProfileOnboardingIntroChildFragment(
        R.layout.fragment_profile_onboarding_intro,
        AnalyticsScreenView.ProfileOnboardingIntro,
    ),
    FragmentBackOverider {

    companion object {
        fun newInstance() = ProfileOnboardingIntroChildFragment()
    }

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    /**
     * Internal so ViewStateCollector can set the image and texts.
     */
    internal val binding by viewBinding(ViewBindingFunction)
    private val viewModel: ProfileOnboardingIntroViewModel by viewModels()

    /**
     * The cast runs on every access, so a parent that is not a ProfileOnboardingIntroParent fails
     * at the first button or back press.
     */
    private val parentHost get() = parentFragment as ProfileOnboardingIntroParent

    /**
     * Back acts like the close button and calls skip.
     */
    override fun backPressed(): Boolean {
        parentHost.skip()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLightStatusBarIfNotDarkMode()
        binding.root.applySystemBarsPadding()

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewStateFlow.collect(ViewStateCollector(this@ProfileOnboardingIntroChildFragment))
        }

        binding.createAccount.setOnClickListener { parentHost.signUp() }
        binding.logIn.setOnClickListener { parentHost.logIn() }
        binding.close.setOnClickListener { parentHost.skip() }
    }
}
