/*
 * Callback that unwraps an ItemId to its string id and passes it to the receiver's item action
 * request.
 */
package app.pickup.handlers

import com.zendeno.data.ItemId

internal class OpenItemDetailsAltAction(
    private val receiver: SysaLor,
) : Function1<ItemId, Unit> {

    fun openItemDetails(itemId: String) = receiver.onItemActionRequested(itemId)

    override fun invoke(itemId: ItemId) = openItemDetails(itemId.id)
}
