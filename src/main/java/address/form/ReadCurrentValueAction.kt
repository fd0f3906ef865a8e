package address.form

import app.delivery.types.ProductType
import v1.DetailStateHolder

// Lambda passing current product type to onValue callback
internal class ReadCurrentValueAction(
    private val onValue: (ProductType) -> Unit,
    private val state: DetailStateHolder
) : () -> Unit {
    override fun invoke() {
        // Throws NullPointerException if no product type is selected, so call only after a
        // selection exists.
        val productType: ProductType = SeFormStates.selection(state).productType!!
        onValue(productType)
    }
}
