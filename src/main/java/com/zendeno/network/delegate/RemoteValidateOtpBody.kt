/*
 * Serializable body pairing a key with a code, whose property names become the serialized field
 * names.
 */
package com.zendeno.network.delegate

import kotlinx.serialization.Serializable

@Serializable
data class RemoteValidateOtpBody(
    val key: String,
    val code: String,
)
