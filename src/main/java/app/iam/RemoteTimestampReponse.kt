/*
 * Decodes a reply that carries a Unix timestamp under unix_timestamp, whose value may be null.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.RemoteTimestampReponse")
data class RemoteTimestampReponse(
    @SerialName("unix_timestamp")
    val unixTimestamp: Long?,
)
