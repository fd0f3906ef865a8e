/*
 * Decodes a JSON reply with access_token, expires_in and token_type; having no defaults, all three
 * must be present.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTelriTraTokenExchangeResponse(
    @SerialName(value = "access_token")
    val accessToken: String,
    @SerialName(value = "expires_in")
    val expiresIn: Long,
    @SerialName(value = "token_type")
    val tokenType: String,
)
