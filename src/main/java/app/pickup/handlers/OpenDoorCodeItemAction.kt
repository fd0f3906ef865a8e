/*
 * Callback that unwraps an ItemId to its string id and asks the receiver for that item's door code
 * view.
 */
package app.pickup.handlers

import com.zendeno.data.ItemId

internal class OpenDoorCodeItemAction(
    private val receiver: SysaLor,
) : Function1<ItemId, Unit> {

    fun openDoorCodeView(itemId: String) = receiver.onDoorCodeRequested(itemId)

    override fun invoke(itemId: ItemId) = openDoorCodeView(itemId.id)
}
