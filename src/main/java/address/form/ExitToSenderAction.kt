/*
 * Pops one back-stack entry when invoked, so the screen shown next is whatever lies beneath.
 */
package address.form

import app.state.NavHostController

internal class ExitToSenderAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun exitToSender() {
        navController.popBackStack()
    }
    override fun invoke() {
        exitToSender()
    }
}
