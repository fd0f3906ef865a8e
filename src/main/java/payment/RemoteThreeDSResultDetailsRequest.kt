/*
 * Request body that wraps 3-D Secure result details holding one redirect result string.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.payment.RemoteThreeDSResultDetailsRequest")
data class RemoteThreeDSResultDetailsRequest(
    val threeDSResultDetails: ThreeDSResultDetails
) {
    @Serializable
    @SerialName("com.zendeno.ost.api.payment.RemoteThreeDSResultDetailsRequest.ThreeDSResultDetails")
    data class ThreeDSResultDetails(
        val redirectResult: String
    )
}
