/*
 * Function object that sends the prefixed route addEmailAndPhoneNumber/addEmailAndPhoneNumber to
 * the controller's navigateAndPopUpTo.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.navigation.NavHostController

private class NavigateToAddEmailAndPhoneNumber(
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        controller.navigateAndPopUpTo(route = CompleteProfileScreen.AddDelegates.AddEmailAndPhoneNumber.route)
    }
}
