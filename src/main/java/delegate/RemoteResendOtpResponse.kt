/*
 * Carries the delegate_id and key values decoded from a serialized response.
 */
package delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays fixed even if the class moves packages.
 */
@Serializable
@SerialName("com.zendeno.network.delegate.RemoteResendOtpResponse")
data class RemoteResendOtpResponse(
    @SerialName("delegate_id")
    val delegate_id: String,
    @SerialName("key")
    val key: String,
)
