/*
 * Returns the consumed token stored on an active list row, or null when the row has none.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection

internal object ConsumedTokenSelector {
    fun extractConsumedToken(item: SelectActiveListItemsWithDirection): String? =
        item.consumedToken
}
