/*
 * Captures a route at construction and hands it to the action on each invokeWithValue call.
 */
package app.shoppingcart

internal class InvokeValueAction(
    private val action: (CustomsFormRoute) -> Unit,
    private val route: CustomsFormRoute
) {

    fun invokeWithValue() {
        action(route)
    }

}
