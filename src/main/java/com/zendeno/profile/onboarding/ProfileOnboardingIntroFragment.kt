/*
 * Runs the profile onboarding flow inside its own child fragment stack. On first creation it shows
 * the intro child, and the intro child calls signUp, logIn or skip to push the login screen or
 * confirm skipping. The login screen reports back through a fragment result on the child manager.
 * A newly created, logged-in account then goes on by stored country, and for Sweden by a feature
 * toggle, to either the complete-profile activity or the account-created screen; any other login
 * result pops this fragment. Back presses go to FragmentBackOverider children first, then the
 * child stack, then the activity stack.
 */
package com.zendeno.profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.FragmentBackOverider
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.onBackPressed
import com.zendeno.common.utils.replaceFragment
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tutorial.TutorialParent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class ProfileOnboardingIntroFragment : Hilt_ProfileOnboardingIntroFragment(
    R.layout.fragment_profile_onboarding_parent
), ProfileOnboardingIntroParent, TutorialParent {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepository

    @Inject
    lateinit var commonPreferences: CommonPreferences

    private val viewModel: ProfileOnboardingIntroViewModel by viewModels()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; the result code is ignored, so finishing or cancelling
     * both trigger the activity's back handling.
     */
    private val completeProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        requireActivity().onBackPressed()
    }

    private fun onLoginResult(key: String, bundle : Bundle) {
        // Bundle.getBoolean returns false for a missing key, so a bundle lacking either flag
        // counts as not logged in or not newly created.
        val callback = bundle.getBoolean("arg_profile_account_logged_in_value")
        val isNewlyCreated = bundle.getBoolean("arg_profile_account_newly_created_value")
        handleLoginResult(callback, isNewlyCreated)
        clearFragmentResultListener("key_profile_account_logged_in_result")
    }

    private fun handleLoginResult(callback : Boolean, isAccountNewlyCreated: Boolean) {
        // Only the pair (true, true) continues onboarding; an existing account logging in (true,
        // false) or a failed login (false, true) falls to the else branch and leaves onboarding.
        if(isAccountNewlyCreated && callback) {
            // Remove child fragment from stack
            childFragmentManager.popBackStack("tag_profile_onboarding_intro_child_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            // lifecycleScope cancels this coroutine if the fragment is destroyed before the
            // country branch finishes.
            lifecycleScope.launch {
                // Sweden depends on the toggle, Denmark always opens complete profile and Finland
                // always shows the account-created screen; any other country does nothing more
                // after the child stack was popped.
                when (commonPreferences.country) {
                    ZendeNoCountry.Sweden -> {
                        val isLevelUpEnabled = featureToggleRepository.levelUpSeEnabled()
                        if(isLevelUpEnabled) {
                            launchCompleteProfile()
                        } else {
                            showAccountCreatedScreen()
                        }
                    }
                    ZendeNoCountry.Denmark -> {
                        launchCompleteProfile()
                    }
                    ZendeNoCountry.Finland -> {
                        showAccountCreatedScreen()
                    }
                    else -> {}
                }
            }
        } else {
            // Back out of onboarding screens
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the child back stack is restored by the
        // framework.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, ProfileOnboardingIntroChildFragment.newInstance())
                // This name is what handleLoginResult pops inclusively, removing the intro child
                // and the login screen stacked above it.
                addToBackStack("tag_profile_onboarding_intro_child_fragment")
                commit()
            }
        }
        // Registered on every creation, so a login result after recreation is still handled.
        childFragmentManager.setFragmentResultListener("key_profile_account_logged_in_result", this) { key, bundle ->
            onLoginResult(key, bundle)
        }
    }

    private fun showAccountCreatedScreen() {
        // Shown on the activity's fragment manager rather than the child one, and added to the
        // back stack so back removes it again.
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.profileAccountCreatedOnboarding(),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    private fun launchCompleteProfile() {
        // The activity's result arrives in completeProfileLauncher's callback.
        completeProfileLauncher.launch(
            navigator.completeProfileOnboardingIntent(
                context = context,
                levelUpOrigin = ProfileAnalytics.LevelUpOrigin.ProfileOnboarding,
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBackPressed {
            // Let the topmost child that handles back consume it first
            val handled = childFragmentManager.fragments.reversed().any { fragment ->
                fragment is FragmentBackOverider && fragment.backPressed()
            }
            // If no child consumed back, pop the child stack; only when that pops nothing does the
            // activity stack pop.
            if (!handled) {
                if (!childFragmentManager.popBackStackRecursive()) requireActivity().supportFragmentManager.popBackStackRecursive()
            }
        }
    }

    override fun signUp() {
        // Sign-up and log-in push the same login screen into the child container, differing only
        // in analytics action and transition; its result comes back through the listener set in
        // onCreate.
        childFragmentManager.replaceFragment(
            navigator.iamLogin(
                origin = ProfileAnalytics.LoginOrigin.ProfileOnboardingIntro,
                delegateOrigin = ProfileAnalytics.DelegateOrigin.ProfileOnboardingIntro,
                action = ProfileAnalytics.Action.SignUp,
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Next
        )
    }

    override fun logIn() {
        childFragmentManager.replaceFragment(
            navigator.iamLogin(
                origin = ProfileAnalytics.LoginOrigin.ProfileOnboardingIntro,
                delegateOrigin = ProfileAnalytics.DelegateOrigin.ProfileOnboardingIntro,
                action = ProfileAnalytics.Action.Login
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    override fun skip() {
        // Cancel only dismisses the dialog; confirming runs onSkipConfirmed.
        MaterialAlertDialogBuilder(context)
            .setTitle(com.zendeno.common.translations.R.string.dialog_skipAccount_label)
            .setMessage(com.zendeno.common.translations.R.string.dialog_skipAccount_text)
            .setPositiveButton(com.zendeno.common.translations.R.string.general_skip_action) { _, _ -> onSkipConfirmed() }
            .setNegativeButton(com.zendeno.common.translations.R.string.general_cancel_action, null)
            .show()
    }

    /**
     * Logs the skip, records it in the view model, then leaves onboarding.
     */
    private fun onSkipConfirmed() {
        ProfileAnalytics.logSignUpSkipped(ProfileAnalytics.LoginOrigin.ProfileOnboardingIntro)
        viewModel.onUserSkippedLogin()
        finishWithFailure()
    }

    /**
     * Both finish outcomes pop the top entry of the activity's back stack.
     */
    override fun finishWithFailure() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun finishWithSuccess() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    companion object {

        fun newInstance(): ProfileOnboardingIntroFragment = ProfileOnboardingIntroFragment()
    }
}
