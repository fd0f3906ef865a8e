/*
 * Decides whether a divider follows an item, from its type and the next item's.
 */
package com.zendeno.map.ui.details

/**
 * Checks the item at [position] against the item that follows it.
 */
private fun MapDetailsAdapter.State.isSeparatorNeeded(position: Int): Boolean {
    // The last position, or any position in an empty list, gets no separator.
    if (position >= items.size - 1) {
        return false
    }
    // E.g. service details followed by an action with a null price give false; with a price, true.
    return when (val item = get(position)) {
        is MapDetailsItem.ServicePointDetails -> get(position + 1) !is MapDetailsItem.PriceActionItem ||
            (get(position + 1) as? MapDetailsItem.PriceActionItem)?.action?.price != null
        is MapDetailsItem.BottomDescription -> get(position + 1) !is MapDetailsItem.BottomDescription
        is MapDetailsItem.BoxDetails -> true
        is MapDetailsItem.MailboxTimeRow -> get(position + 1) is MapDetailsItem.MailboxTimeRow
        else -> false
    }
}
