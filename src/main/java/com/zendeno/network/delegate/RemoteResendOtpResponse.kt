/*
 * Decodes a response into two required strings, delegate_id and key; decoding fails if either
 * field is missing.
 */
package com.zendeno.network.delegate

import kotlinx.serialization.Serializable

@Serializable
data class RemoteResendOtpResponse(
    val delegate_id: String,
    val key: String,
)
