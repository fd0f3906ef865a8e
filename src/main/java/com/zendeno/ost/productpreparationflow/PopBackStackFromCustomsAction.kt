/*
 * Each invoke pops one entry off the controller's back stack and ignores whether it succeeded.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class PopBackStackFromCustomsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
