/*
 * Shows one onboarding intro page: it draws image, title and text from the view model's state
 * stream and passes skip, back and next taps, and the system back press, to the enclosing parent
 * fragment. Collection starts in onViewCreated after the view is bound, and each emission updates
 * only the views whose values are present. Moving between pages is left entirely to the parent.
 */
package profile.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.viewBinding
import javax.inject.Inject
import app.preferences.ProfileOnboardingViewModelFactory
import kotlinx.coroutines.launch
import app.core.CustomsPaymentState
import app.core.applyInsets
import app.core.unlockActivityOrientation
import app.analytics2.AnalyticsScreen
import app.di.DirectionListener
import ys.FragmentProfileOnboardingIntroBinding

class ProfileOnboardingIntroFragment :
    PackageTutorialBaseFragment(R.layout.fragment_profile_onboarding_intro, AnalyticsScreen.ProfileOnboardingIntro),
    DirectionListener {

    companion object {
        fun create() =
            ProfileOnboardingIntroFragment()
    }

    private val binding by viewBinding(FragmentProfileOnboardingIntroBinding::bind)

    @Inject
    lateinit var viewModelFactory: ProfileOnboardingViewModelFactory

    private val viewModel by viewModels<OnboardingViewModel>()
    /**
     * Reads parentFragment on every access, so the cast runs at each tap; it throws if the parent
     * is missing or does not implement ProfileOnboardingIntroParent.
     */
    private val parent get() = parentFragment as ProfileOnboardingIntroParent
    private fun onFirstButtonClick(view: View) {
        parent.onSkip()
    }
    private fun onSecondButtonClick(view: View) {
        parent.onBack()
    }
    private fun onThirdButtonClick(view: View) {
        parent.onNext()
    }

    /**
     * Returns true so the press counts as handled, after calling the parent's onNext.
     */
    override fun onBackPressed() = true.also { parent.onNext() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unlockActivityOrientation()
        binding.root.applyInsets()

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Null fields are skipped, not cleared: a state with only title set replaces the title
            // and leaves the earlier image and text on screen.
            viewModel.state.collect { state ->
                state.imageRes?.let {
                    binding.onboardingImage.setImageResource(it)
                }
                state.title?.let {
                    binding.onboardingTitle.setText(it)
                }
                state.text?.let {
                    binding.onboardingText.setText(it)
                }
            }
        }
        CustomsPaymentState.markAsHeading(binding.onboardingTitle)

        binding.skipButton.setOnClickListener {
            onFirstButtonClick(it)
        }
        binding.backButton.setOnClickListener {
            onSecondButtonClick(it)
        }
        binding.nextButton.setOnClickListener {
            onThirdButtonClick(it)
        }
    }
}
