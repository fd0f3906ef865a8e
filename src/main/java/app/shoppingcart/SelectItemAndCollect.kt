/*
 * Handles a selection by index. It first passes items[index] to onSelect, then checks the payment
 * methods state. Only when that state is not loaded does it launch i() on the sheet state, on the
 * stored scope.
 */
package app.shoppingcart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.w1_2

internal class SelectItemAndCollect(
    private val onSelect: (Any?) -> Unit,
    private val items: List<CartState>,
    private val state: ShoppingCartState,
    private val scope: CoroutineScope,
    private val sheetState: w1_2,
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        onSelect(items[index])
        if (!state.paymentMethodsState.isLoaded()) {
            // Moves the sheet once a choice has been made
            scope.launch {
                sheetState.i()
            }
        }
    }
}
