/*
 * Callback that unwraps an ItemId to its string id and asks the receiver for that item's pickup
 * code view.
 */
package app.pickup.handlers

import com.zendeno.data.ItemId

internal class OpenPickupCodeItemAction(
    private val receiver: SysaLor,
) : Function1<ItemId, Unit> {

    fun openPickupCodeView(itemId: String) = receiver.onPickupCodeRequested(itemId)

    override fun invoke(itemId: ItemId) = openPickupCodeView(itemId.id)
}
