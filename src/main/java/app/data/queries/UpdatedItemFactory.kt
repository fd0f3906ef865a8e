/*
 * Turns a decoded history row into a BffUpdatedItem; invoke forwards to create, which lets
 * loadHistory pass this object to selectAllMapped as its mapper.
 */
package app.data.queries

import app.delivery2.BffUpdatedItem
import app.delivery2.DeliveryUpdateType
import com.zendeno.data.ItemId

internal object UpdatedItemFactory : Function2<
    ItemId,
    DeliveryUpdateType,
    app.delivery2.BffUpdatedItem,
    > {
    fun create(itemId: ItemId, updatedField: DeliveryUpdateType): BffUpdatedItem = BffUpdatedItem(
        itemId = itemId,
        updatedField = updatedField
    )

    override fun invoke(itemId: ItemId, updatedField: DeliveryUpdateType): BffUpdatedItem =
        create(itemId, updatedField)
}
