/*
 * Navigates the given NavHostController to the Menu route each time it is invoked with no
 * arguments.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateToMenuActionTwo(
  private val navController: NavHostController,
) : Function0<Unit> {
  override fun invoke() {
    navController.navigate(Route.Menu.route)
  }

}
