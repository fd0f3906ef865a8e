/*
 * Maps the access_token JSON key to accessToken; decoding fails if that key is absent.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBankIdCodeExchangeResponse(
    @SerialName("access_token") val accessToken: String,
)
