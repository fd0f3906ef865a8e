/*
 * Shows an error screen saying that no usable address is tied to the user's identity. Pressing OK
 * pushes the Menu route onto the nav controller.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.error.ErrorScreens

internal class NoAddressErrorContent(
  private val navController: NavHostController,
) {
  @Composable
  fun Content(
    animatedScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // A new navigation action that holds only the nav controller is built on each recomposition.
    ErrorScreens(
      title = "No address found",
      description = "We cannot find any address that is possible to use connected your identity. ",
      onOkClick = NavigateToMenuActionThree(navController),
    )
  }

}
