/*
 * Delegates arrive in two arrays, emails and phone_numbers, and both are decoded into the same
 * RemoteDelegate shape. Neither list has a default, so decoding fails if either key is absent.
 */
package api.persons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.delegate.RemoteGetDelegatesResponse")
data class RemoteGetDelegatesResponse(
    @SerialName("emails")
    val emails: List<RemoteDelegate>,
    @SerialName("phone_numbers")
    val phoneNumbers: List<RemoteDelegate>,
) {
    /**
     * Only id and status must be non-null. Under default Json settings, each nullable key must
     * still appear, even as null.
     */
    @Serializable @SerialName("com.zendeno.network.delegate.RemoteGetDelegatesResponse.RemoteDelegate") data class RemoteDelegate(
        @SerialName("id")
        val delegateId: String,
        @SerialName("user_id")
        val userId: String?,
        @SerialName("email")
        val email: String?,
        @SerialName("phone_number")
        val phoneNumber: String?,
        @SerialName("requested_at")
        val requestedAt: Long?,
        @SerialName("approved_at")
        val approvedAt: Long?,
        @SerialName("status")
        val status: String,
    )
}
