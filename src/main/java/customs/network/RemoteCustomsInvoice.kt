/*
 * Wraps exactly one invoice item under the serial name item.
 */
package customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsInvoice(
    val item: RemoteCustomsInvoiceItem,
)
