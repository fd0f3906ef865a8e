/*
 * Reads only the access_token string from a code-exchange JSON response.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBankIdCodeExchangeResponse(
    @SerialName("access_token") val accessToken: String,
)
