/*
 * Turns a list index into a saved credit card selection that is passed to onSelect.
 */
package app.shoppingcart

import com.zendeno.ost.data.PaymentMethod

internal class SavedCardSelector(
    private val items: List<PaymentMethod>,
    private val onSelect: (PaymentMethod.SavedCreditCardPaymentMethod) -> Unit,
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        val item = items[index]
        // The unchecked cast throws ClassCastException when the entry at index is another
        // PaymentMethod type.
        onSelect(item as PaymentMethod.SavedCreditCardPaymentMethod)
    }
}
