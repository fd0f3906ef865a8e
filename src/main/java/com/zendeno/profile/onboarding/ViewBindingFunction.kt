/*
 * A function object that binds an inflated intro layout view to its generated binding, for the
 * fragment's viewBinding delegate.
 */
package com.zendeno.profile.onboarding

import android.view.View
import com.zendeno.profile.onboarding.databinding.FragmentProfileOnboardingIntroBinding

internal object ViewBindingFunction : (View) -> FragmentProfileOnboardingIntroBinding {
    override fun invoke(view: View) = FragmentProfileOnboardingIntroBinding.bind(view)
}
