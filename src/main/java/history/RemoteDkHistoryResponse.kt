/*
 * Serializable reply carrying cart entries alongside string IDs of obsolete carts.
 */
package history

import com.zendeno.ost.api.cart.RemoteDkCartResponse
import kotlinx.serialization.Serializable

@Serializable
data class RemoteDkHistoryResponse(
    val carts: List<RemoteDkCartResponse>,
    val obsoleteCartIds: List<String>,
)
