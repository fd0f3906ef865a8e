/*
 * Copies an item id to the clipboard and asks the view model to show a toast naming the copied
 * text.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ItemId

internal class TrackingDetailsViewModelCopyItemIdAction(
    private val viewModel: TrackingDetailsViewModel
) : (ItemId) -> Unit {

    override fun invoke(id: ItemId) {
        copyItemId(itemId = id.id)
    }

    /**
     * Can be called directly with a raw string, and the clipboard label stays "ItemId" either way.
     */
    fun copyItemId(itemId: String) {
        viewModel.copyToClipboard(label = "ItemId", text = itemId)
        viewModel.triggerEvent(DetailsEvent.ShowClipboardToast(itemId))
    }
}
