/*
 * Callback that unwraps an ItemId to its string id and sends that id to the receiver's door code
 * request.
 */
package app.pickup.handlers

import com.zendeno.data.ItemId

internal class OpenDoorCodeShipmentAction(
    private val receiver: SysaLor,
) : Function1<ItemId, Unit> {

    fun openDoorCodeView(itemId: String) = receiver.onDoorCodeRequested(itemId)

    override fun invoke(itemId: ItemId) = openDoorCodeView(itemId.id)
}
