/*
 * Function object that calls navigateAndPopUpTo on its held controller with the verifyProfile
 * route.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.navigation.NavHostController

private class NavigateToVerifyProfile(
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        controller.navigateAndPopUpTo(route = CompleteProfileScreen.VerifyProfile.route)
    }
}
