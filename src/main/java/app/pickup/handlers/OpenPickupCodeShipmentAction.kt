/*
 * Callback that unwraps an ItemId to its string id and sends that id to the receiver's pickup code
 * request.
 */
package app.pickup.handlers

import com.zendeno.data.ItemId

internal class OpenPickupCodeShipmentAction(
    private val receiver: SysaLor,
) : Function1<ItemId, Unit> {

    fun openPickupCodeView(itemId: String) = receiver.onPickupCodeRequested(itemId)

    override fun invoke(itemId: ItemId) = openPickupCodeView(itemId.id)
}
