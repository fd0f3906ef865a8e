/*
 * Serializable response holding one required code string, with no default value.
 */
package bankid.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.api.data.CompleteOrderResponse")
data class CompleteOrderResponse(
    val code: String,
)
