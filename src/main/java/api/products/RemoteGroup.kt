/*
 * Serializable record holding a group's type, name and product name, all nullable.
 */
package api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.products.RemoteGroup")
data class RemoteGroup(
    val type: String?,
    val name: String?,
    val productName: String?,
)
