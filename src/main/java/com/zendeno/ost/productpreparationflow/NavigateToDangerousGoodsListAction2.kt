/*
 * Same as NavigateToDangerousGoodsListAction: each invoke pushes the dangerous goods list route
 * onto the controller.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class NavigateToDangerousGoodsListAction2(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(OstProductScreen.DangerousGoodsList.route)
    }
}
