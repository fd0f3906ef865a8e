/*
 * Pops one back-stack entry when invoked, so the screen shown next is whatever lies beneath.
 */
package address.form

import app.state.NavHostController

internal class ExitToCustomsAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun exitToCustoms() {
        navController.popBackStack()
    }
    override fun invoke() {
        exitToCustoms()
    }
}
