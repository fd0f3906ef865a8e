/*
 * Binds a route to a callback; invokeWithValue passes that same route every time.
 */
package app.shoppingcart

internal class InvokeParcelValueAction(
    private val action: (CustomsFormRoute) -> Unit,
    private val route: CustomsFormRoute
) {

    fun invokeWithValue() {
        action(route)
    }

}
