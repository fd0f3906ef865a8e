/*
 * Pairs a key with a code, serialized under the key and code fields.
 */
package delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
@SerialName("com.zendeno.network.delegate.RemoteValidateOtpBody")
data class RemoteValidateOtpBody(
    @SerialName("key")
    val key: String,
    @SerialName("code")
    val code: String,
)
