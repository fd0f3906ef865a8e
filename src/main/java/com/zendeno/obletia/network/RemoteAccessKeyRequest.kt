/*
 * Defines the serializable body of a remote access key request, which carries the expiry time,
 * user and request ids, delivery items and nested encryption settings.
 */
package com.zendeno.obletia.network

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The expiry is serialized under the JSON name ttl, and language defaults to the default locale's
 * language at construction time.
 */
@Serializable
data class RemoteAccessKeyRequest(
    @SerialName("ttl")
    val expirationUnixTimestampSeconds: Long,
    val language: String = Locale.getDefault().language,
    val keyUserId: String,
    val requestId: String,
    val deliveryItems: List<String>,
    val encryption: Encryption,
) {
    /**
     * The certificate is serialized under the name key; alg and enc default to the JWA identifiers
     * RSA-OAEP and A256GCM.
     */
    @Serializable
    data class Encryption(
        @SerialName("key")
        val certificatePemBase64: String,
        val alg: String = "RSA-OAEP",
        val enc: String = "A256GCM",
    )
}
