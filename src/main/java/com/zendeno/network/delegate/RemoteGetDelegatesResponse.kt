/*
 * Describes a delegates response decoded with kotlinx.serialization, with email delegates and
 * phone-number delegates kept in two lists of the same record type.
 */
package com.zendeno.network.delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither list has a default, so decoding fails if the emails or phone_numbers key is missing.
 */
@Serializable
data class RemoteGetDelegatesResponse(
    val emails: List<RemoteDelegate>,
    @SerialName("phone_numbers") val phoneNumbers: List<RemoteDelegate>,
) {
    /**
     * Only delegateId and status are non-nullable; the other fields may decode as null.
     */
    @Serializable
    data class RemoteDelegate(
        @SerialName("id") val delegateId: String,
        @SerialName("user_id") val userId: String?,
        val email: String?,
        @SerialName("phone_number") val phoneNumber: String?,
        @SerialName("requested_at") val requestedAt: Long?,
        @SerialName("approved_at") val approvedAt: Long?,
        val status: String,
    )
}
