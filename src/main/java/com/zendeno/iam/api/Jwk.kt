package com.zendeno.iam.api

import kotlinx.serialization.Serializable

/**
 * The device's RSA public key as a JSON Web Key (RFC 7517/7518 members for an RSA key): key type
 * "RSA", modulus and public exponent, both base64url without padding. Sent when the device
 * registers or refreshes its key with the identity service.
 */
@Serializable
data class Jwk(
    val kty: String,
    val n: String,
    val e: String,
)
