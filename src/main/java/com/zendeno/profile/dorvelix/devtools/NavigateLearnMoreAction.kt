/*
 * Navigates the held controller to the Route.LearnMore destination whenever the action runs.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateLearnMoreAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.LearnMore.route)
    }
}
