/*
 * Lists the selection states: choosing a destination, choosing a weight for one product type, or
 * showing one product's details.
 */
package app.inbox

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.delivery.types.ProductType

sealed class SelectionState {
    data class SelectDestination(val items: List<InboxCreateBoxItem>) : SelectionState()

    data class SelectWeight(
        val type: ProductType,
        val items: List<InboxCreateBoxItem>
    ) : SelectionState()

    /**
     * The title is a plain string, while the description is a string resource id.
     */
    data class ProductInfo(
        val type: ProductType,
        @DrawableRes val productRes: Int,
        val title: String,
        @StringRes val descriptionRes: Int
    ) : SelectionState()
}
