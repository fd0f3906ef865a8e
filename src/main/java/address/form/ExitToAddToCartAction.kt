/*
 * Pops one back-stack entry when invoked, returning to whatever screen lies beneath the current
 * one.
 */
package address.form

import app.state.NavHostController

internal class ExitToAddToCartAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun exitToAddToCart() {
        navController.popBackStack()
    }
    override fun invoke() {
        exitToAddToCart()
    }
}
