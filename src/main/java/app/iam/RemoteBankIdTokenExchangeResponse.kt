/*
 * Same shape as the code-exchange response: one required access_token string.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBankIdTokenExchangeResponse(
    @SerialName("access_token") val accessToken: String,
)
