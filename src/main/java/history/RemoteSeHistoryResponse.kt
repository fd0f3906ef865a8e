/*
 * Serializable reply carrying RemoteSeCartResponse entries alongside string IDs of obsolete carts.
 */
package history

import com.zendeno.ost.api.cart.RemoteSeCartResponse
import kotlinx.serialization.Serializable

@Serializable
data class RemoteSeHistoryResponse(
    val carts: List<RemoteSeCartResponse>,
    val obsoleteCartIds: List<String>,
)
