package com.zendeno.tracking.details.fragment

import com.zendeno.data.ItemId

/**
 * Returns index 0 - (n-1), where n is [postPersonCount], for a given [itemId].
 * The same [itemId] will always return the same result!
 */
fun getPostPersonIndex(postPersonCount: Int, itemId: ItemId): Int {
    // The last digit character is converted with toInt and reduced modulo postPersonCount, so
    // postPersonCount must be positive; rem by zero throws. An id with no digit gives 0.
    val result = itemId.id.lastOrNull { it.isDigit() } // last digit
        ?.toInt()
        ?.rem(postPersonCount) // makes sure it is between index 0 and size-1
        ?: 0

    return result
}
