/*
 * Holds one required, non-null cart identifier string as a kotlinx-serializable data class.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteBookCartRequest")
data class RemoteBookCartRequest(
    val cartId: String
)
