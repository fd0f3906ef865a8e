/*
 * Function object that calls navigateAndPopUpTo on its controller with the allSetUp route.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.navigation.NavHostController

private class NavigateToAllSetUp(
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        controller.navigateAndPopUpTo(route = CompleteProfileScreen.AllSetUp.route)
    }
}
