/*
 * Pops the top destination from the controller each time it is invoked and ignores the returned
 * Boolean.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class PopBackStackFromRecipientAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
