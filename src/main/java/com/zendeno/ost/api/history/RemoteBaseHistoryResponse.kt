/*
 * Common shape for history responses: returned carts plus IDs of obsolete carts.
 */
package com.zendeno.ost.api.history

import com.zendeno.ost.api.cart.RemoteBaseCartResponse

interface RemoteBaseHistoryResponse {
    val carts: List<RemoteBaseCartResponse>
    val obsoleteCartIds: List<String>
}
