/*
 * Pops one back-stack entry when invoked, returning to whatever screen lies beneath the current
 * one.
 */
package address.form

import app.state.NavHostController

internal class ExitToRecipientAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun exitToRecipient() {
        navController.popBackStack()
    }
    override fun invoke() {
        exitToRecipient()
    }
}
