/*
 * Serializable, mutable pair of merchant identifiers; either may be null, and both default to
 * null.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.Configuration")
data class Configuration(
    var merchantId: String? = null,
    var gatewayMerchantId: String? = null,
)
