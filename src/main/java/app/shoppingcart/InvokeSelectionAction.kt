/*
 * Pairs a selection callback with a fixed route and fires it on each invokeAction call.
 */
package app.shoppingcart

internal class InvokeSelectionAction(
    private val onSelected: (CustomsFormRoute) -> Unit,
    private val route: CustomsFormRoute
) {

    fun invokeAction() {
        onSelected(route)
    }

}
