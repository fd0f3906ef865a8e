/*
 * Function object that passes the bare graph name, not a screen route, to navigateAndPopUpTo.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.navigation.NavHostController

private class NavigateToAddDelegatesGraph(
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        controller.navigateAndPopUpTo(
            route = CompleteProfileScreen.AddDelegates.graph,
        )
    }
}
