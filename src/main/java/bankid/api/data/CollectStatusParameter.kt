/*
 * Serializable parameter holding only an apiKey string, with a fixed serial name.
 */
package bankid.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.api.data.CollectStatusParameter")
data class CollectStatusParameter(
    val apiKey: String,
)
