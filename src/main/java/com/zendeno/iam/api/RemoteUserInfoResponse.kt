/*
 * Decodes a remote user profile from JSON, mapping snake_case keys onto properties.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only email and userId are non-null, keyed by their property names; no property has a default, so
 * absent keys fail decoding under default Json settings.
 */
@Serializable
internal data class RemoteUserInfoResponse(
    val email: String,
    val userId: String,
    @SerialName("phone_number")
    val phone: String?,
    @SerialName("created_at")
    val createdAt: Long?,
    @SerialName("party_id")
    val partyId: String?,
    @SerialName("address_verified")
    val addressVerified: AddressVerified?,
    @SerialName("birthdate_verified")
    val birthdateVerified: String?,
    @SerialName("names_verified")
    val namesVerified: NamesVerified?,
    @SerialName("user_verified_with")
    val userVerifiedWith: String?
)
