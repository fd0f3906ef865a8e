/*
 * Models a token exchange reply for kotlinx.serialization, mapping the snake_case JSON keys
 * access_token, expires_in and token_type onto three non-null properties.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.RemoteTelriTraTokenExchangeResponse")
internal data class RemoteTelriTraTokenExchangeResponse(
    @SerialName(value = "access_token")
    val accessToken: String,
    @SerialName(value = "expires_in")
    val expiresIn: Long,
    @SerialName(value = "token_type")
    val tokenType: String,
)
