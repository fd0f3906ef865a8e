/*
 * Sends the delivery item's id, wrapped as ItemId, to the return-code model, and returns early if
 * the item or its id is null.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.data.ItemId
import com.zendeno.tracking.returncode.ReturnCodeViewModel

internal class SetItemIdEffect(
    private val viewState: DropOffViewState,
    private val model: ReturnCodeViewModel,
) {
    suspend operator fun invoke() {
        val itemId = viewState.deliveryItem?.itemId ?: return
        model.setItemId(ItemId(itemId))
    }
}
