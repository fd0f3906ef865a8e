/*
 * Actions an onboarding child screen asks its host fragment to perform.
 */
package com.zendeno.profile.onboarding

interface ProfileOnboardingIntroParent {
    fun signUp()
    fun logIn()
    fun skip()
}
