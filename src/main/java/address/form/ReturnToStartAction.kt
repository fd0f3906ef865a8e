/*
 * Pops a single entry off the navigation back stack each time it is invoked, through runClose.
 */
package address.form

import app.state.NavHostController

internal class ReturnToStartAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun runClose() {
        navController.popBackStack()
    }
    override fun invoke() {
        runClose()
    }
}
