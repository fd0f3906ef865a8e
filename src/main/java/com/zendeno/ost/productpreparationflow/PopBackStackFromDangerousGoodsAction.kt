/*
 * Callback object that pops one back-stack entry per call. The popBackStack result is not checked.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class PopBackStackFromDangerousGoodsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
