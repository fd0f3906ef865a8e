/*
 * Wraps exactly one invoice item in a kotlinx-serializable invoice, so the item nests under the
 * key item.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsInvoice(
    val item: RemoteCustomsInvoiceItem
)
