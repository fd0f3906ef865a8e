/*
 * Holds an email, item id and international bar code. None has a default, so decoding needs all
 * three.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.RejectCustomsItemBody")
data class RejectCustomsItemBody(
    val email: String,
    val itemId: String,
    val internationalBarCode: String
)
