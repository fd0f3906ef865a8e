/*
 * Action that pops the top destination off the held navigation controller's back stack, discarding
 * the Boolean result.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.navigation.NavHostController

private class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
