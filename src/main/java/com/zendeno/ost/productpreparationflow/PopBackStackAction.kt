/*
 * Callback object that pops the top back-stack entry. The Boolean result, which is false when
 * nothing was popped, is ignored.
 */
package com.zendeno.ost.productpreparationflow

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
