/*
 * Pops the current back-stack entry when invoked and discards popBackStack's Boolean result.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class PopBackStackFromAddToCartAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
