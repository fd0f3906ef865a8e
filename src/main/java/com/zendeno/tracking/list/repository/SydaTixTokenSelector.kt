package com.zendeno.tracking.list.repository

import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection

/**
 * Exposes the row's SydaTix token as stored; null means the row carries none.
 */
internal object SydaTixTokenSelector {
    fun extractSydaTixToken(item: SelectActiveListItemsWithDirection): String? =
        item.sydaTixToken
}
