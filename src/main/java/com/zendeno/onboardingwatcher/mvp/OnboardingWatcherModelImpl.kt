/*
 * Private extension properties check whether an onboarding is the Cleveron kind with the Dk or the
 * Se onboarding type.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.tutorial.cleveron.CleveronOnboardingType

private val OnboardingType.isCleveronDk: Boolean
    get() = this is OnboardingType.Cleveron && onboardingType == CleveronOnboardingType.Dk

private val OnboardingType.isCleveronSe: Boolean
    get() = this is OnboardingType.Cleveron && onboardingType == CleveronOnboardingType.Se
