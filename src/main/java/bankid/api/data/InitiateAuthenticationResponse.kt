/*
 * Serializable response with three required strings, orderRef, autoStartToken and collectUrl, none
 * nullable or defaulted.
 */
package bankid.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.api.data.InitiateAuthenticationResponse")
data class InitiateAuthenticationResponse(
    val orderRef: String,
    val autoStartToken: String,
    val collectUrl: String,
)
