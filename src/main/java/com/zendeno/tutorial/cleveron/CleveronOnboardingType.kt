/*
 * Enumerates two onboarding variants, Dk and Se, with no fields or methods.
 */
package com.zendeno.tutorial.cleveron

public enum class CleveronOnboardingType {
    Dk,
    Se,
}
