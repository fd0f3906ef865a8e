/*
 * Launches a coroutine in the given scope; when the view model's onContinue() returns true, the
 * fixed route goes to the selection callback.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchCountryCheck(
    private val scope: CoroutineScope,
    private val viewModel: CustomsDeclarationViewModel,
    private val onSelected: (CustomsFormRoute) -> Unit,
    private val route: CustomsFormRoute
) {

    fun invokeAction() {
        // invokeAction returns before onContinue finishes; a false result or a cancelled scope
        // means onSelected is never called.
        scope.launch {
            if (viewModel.onContinue()) {
                onSelected(route)
            }
        }
    }

}
