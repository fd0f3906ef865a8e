/*
 * Shows the cancel-contactless-deliveries dialog as a navigation destination. Its close and
 * confirm callbacks are both wired to action objects that navigate the stored controller to the
 * menu route.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.compose.CancelContactlessDeliveriesDialog

internal class CancelContactlessDeliveriesScreen(private val controller: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each composition creates new action instances bound to the same stored controller.
        CancelContactlessDeliveriesDialog(
            closeClicked = DismissCancelDialogAction(
                controller
            ),
            cancelContactlessDeliveryClicked = ConfirmCancelDialogAction(controller)
        )
    }
}
