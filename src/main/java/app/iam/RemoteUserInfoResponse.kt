/*
 * Models a user-info payload read with kotlinx.serialization, mapping snake_case JSON keys such as
 * phone_number and created_at onto Kotlin properties.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only email and userId are non-null; the nullable fields have no defaults, so decoding still
 * needs each key present, though its value may be null.
 */
@Serializable
@SerialName("com.zendeno.iam.api.RemoteUserInfoResponse")
data class RemoteUserInfoResponse(
    val email: String,
    @SerialName("userId") val userId: String,
    @SerialName("phone_number") val phone: String?,
    @SerialName("created_at") val createdAt: Long?,
    @SerialName("party_id") val partyId: String?,
    @SerialName("address_verified") val addressVerified: AddressVerified?,
    @SerialName("birthdate_verified") val birthdateVerified: String?,
    @SerialName("names_verified") val namesVerified: NamesVerified?,
    @SerialName("user_verified_with") val userVerifiedWith: String?
)
