/*
 * Callback object that pushes the dangerous goods details route onto the given controller on each
 * call.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class NavigateToDangerousGoodsDetailsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(OstProductScreen.DangerousGoodsDetails.route)
    }
}
