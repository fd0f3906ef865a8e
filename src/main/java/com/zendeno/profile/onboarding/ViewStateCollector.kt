/*
 * Writes each emitted view state into the fragment's binding, setting the image, title and text
 * only when their resource ID is non-null.
 */
package com.zendeno.profile.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    val fragment: ProfileOnboardingIntroChildFragment,
) : FlowCollector<ProfileOnboardingIntroChildViewState> {

    override suspend fun emit(value: ProfileOnboardingIntroChildViewState) = renderState(value)

    /**
     * An all-null state, which is the default, changes nothing on screen.
     */
    private suspend fun renderState(state: ProfileOnboardingIntroChildViewState) {
        state.imageRes?.let { fragment.binding.image.setImageResource(it) }
        state.title?.let { fragment.binding.onboardingTitle.setText(it) }
        state.text?.let { fragment.binding.onboardingText.setText(it) }
    }
}
