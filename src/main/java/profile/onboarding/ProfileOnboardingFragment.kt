/*
 * Runs a profile onboarding tutorial. On first creation it places an intro child on its own child
 * back stack. The intro's callbacks can open a login or sign-up child, confirm a skip, or leave. A
 * result on the child manager carries the login and new-account flags. handleAccountState then
 * removes the intro entries and, based on the stored country, either launches the signed-out
 * activity or shows the profile modal. Back presses go first to child DirectionListeners, then to
 * the child stack, then to the activity's stack.
 */
package profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.ProfileAnalytics
import app.core.SupportedCountry
import app.core.TransitionType
import app.core.addBackCallback
import app.core.replaceFragment
import app.di.DirectionListener
import app.resources2.StringIds
import app.settings3.SettingsStore
import com.melsanor.apputils.appcompat.ui.tryPopBackStack
import com.zendeno.FragmentFactory
import com.zendeno.tutorial.TutorialNavigation
import dialogs.DialogBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.config3.ConsentManager

class ProfileOnboardingFragment : IndexedTutorialBaseFragment(R.layout.fragment_profile_onboarding_parent), TutorialListener, TutorialNavigation {

    companion object {
        fun newInstance(): ProfileOnboardingFragment = ProfileOnboardingFragment()
    }

    @Inject lateinit var navigator: FragmentFactory
    @Inject lateinit var commonPreferences: SettingsStore
    @Inject lateinit var featureToggleRepository: ConsentManager

    private val viewModel: OnboardingViewModel by viewModels()

    /**
     * Whatever result the launched activity returns, the activity's back handling runs, so
     * finishing the signed-out flow also leaves this screen. It is a property initializer so
     * registration happens before the fragment is created.
     */
    private val backPressLauncher = registerForActivityResult(StartActivityForResult()) {
        requireActivity().onBackPressed()
    }

    /**
     * Only a logged-in user with a newly created account continues onboarding. Every other
     * combination, such as an existing account or not being logged in, pops this fragment from the
     * activity's stack.
     */
    private fun handleAccountState(isLoggedIn: Boolean, isAccountNewlyCreated: Boolean) {
        when {
            isAccountNewlyCreated && isLoggedIn -> {
                // The inclusive pop removes the intro entry and every child entry above it, such
                // as the login fragment added by onBack or onSignUp.
                childFragmentManager.popBackStack("tag_profile_onboarding_intro_child_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                lifecycleScope.launch {
                    // Denmark always launches the signed-out flow and Finland always shows the
                    // modal. Sweden depends on isSpecialCategory. Any other country does nothing
                    // after the pop.
                    when (commonPreferences.userProfile) {
                        SupportedCountry.Denmark -> launchOnboardingFlow()
                        SupportedCountry.Sweden -> {
                            if (featureToggleRepository.isSpecialCategory()) launchOnboardingFlow()
                            else showAccountModal()
                        }
                        SupportedCountry.Finland -> showAccountModal()
                        else -> {}
                    }
                }
            }
            else -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    private fun launchOnboardingFlow() {
        val intent = navigator.createSignedOutIntent(
            context, ProfileAnalytics.NavigationSource.ProfileOnboarding)
        // Launching through backPressLauncher routes the activity's completion to that launcher's
        // callback.
        backPressLauncher.launch(intent)
    }

    private fun showAccountModal() {
        // The modal goes on the activity's manager rather than childFragmentManager, so it covers
        // this whole fragment instead of replacing a child.
        val moveToFragmentManager = requireActivity().supportFragmentManager
        val fragment = navigator.createProfileFragment()
        moveToFragmentManager.replaceFragment(fragment, addToBackStack = true, type = TransitionType.Modal)
    }

    override fun onSkip() {
        // This pops the whole onboarding screen; onNext reaches it only after the skip is
        // confirmed.
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackCallback {
            // A child that handles back itself consumes the press; otherwise pop the child stack, then the activity's
            val handledByChild = childFragmentManager.fragments.reversed().any {
                it is DirectionListener && it.onBackPressed()
            }
            if (!handledByChild && !childFragmentManager.tryPopBackStack()) {
                requireActivity().supportFragmentManager.tryPopBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation, because after recreation the restored child back stack
        // already holds the intro and adding it again would duplicate it.
        if (savedInstanceState == null) {
            with (childFragmentManager) {
                beginTransaction()
                    .replace(R.id.fragment_container, ProfileOnboardingIntroFragment.newInstance())
                    .addToBackStack("tag_profile_onboarding_intro_child_fragment")
                    .commit()
            }
        }
        with (childFragmentManager) {
            // The listener is registered on every creation, so after recreation a result from
            // the login child still reaches handleAccountState.
            setFragmentResultListener("key_profile_account_logged_in_result", this@ProfileOnboardingFragment) { _, bundle ->
                val isLoggedIn = bundle.getBoolean("arg_profile_account_logged_in_value")
                // getBoolean returns false for a missing key, so a bundle without either flag
                // takes the pop branch in handleAccountState.
                val isAccountNewlyCreated = bundle.getBoolean("arg_profile_account_newly_created_value")
                handleAccountState(isLoggedIn, isAccountNewlyCreated)
                this@ProfileOnboardingFragment.clearFragmentResultListener("key_profile_account_logged_in_result")
            }
        }
    }

    override fun onNext() {
        // Cancel has a null listener, so it only dismisses the dialog and the user stays on the
        // intro.
        DialogBuilder(context)
            .setTitle(StringIds.dialog_skipAccount_label)
            .setMessage(StringIds.dialog_skipAccount_text)
            .setPositiveButton(StringIds.general_skip_action) { _, _ ->
                ProfileAnalytics.trackSignUpSkip(ProfileAnalytics.ProfileOrigin.ProfileOnboardingIntro)
                viewModel.updateExpiry()
                onSkip()
            }
            .setNegativeButton(StringIds.general_cancel_action, null)
            .show()
    }

    override fun onBack() {
        val moveToFragmentManager = childFragmentManager
        // Despite the name, onBack opens the login flow. The login child is pushed onto the child
        // stack, so a back press pops it back to the intro.
        val iamLoginFragment = navigator.iamLoginFragment(
            ProfileAnalytics.ProfileOrigin.ProfileOnboardingIntro,
            ProfileAnalytics.ScreenOrigin.ProfileOnboardingIntro,
            ProfileAnalytics.LoginFlow.Login,
        )

        moveToFragmentManager.replaceFragment(
            iamLoginFragment,
            addToBackStack = true,
            type = TransitionType.Modal,
        )
    }

    override fun onSignUp() {
        val moveToFragmentManager = childFragmentManager
        // This uses the same child manager as onBack, but with the SignUp flow and a Next
        // transition instead of Modal.
        val iamLoginFragment = navigator.iamLoginFragment(
            origin = ProfileAnalytics.ProfileOrigin.ProfileOnboardingIntro,
            screenOrigin = ProfileAnalytics.ScreenOrigin.ProfileOnboardingIntro,
            loginFlow = ProfileAnalytics.LoginFlow.SignUp,
        )
        moveToFragmentManager.replaceFragment(
            iamLoginFragment,
            addToBackStack = true,
            type = TransitionType.Next,
        )
    }

    override fun onDone() {
        // This pops the screen like onSkip, without the skip tracking or the expiry update.
        requireActivity().supportFragmentManager.popBackStack()
    }
}
