/*
 * Maps a JSON object's required "access_token" field onto accessToken through
 * kotlinx.serialization.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteBankIdTokenExchangeResponse(
    @SerialName(value = "access_token")
    val accessToken: String,
)
