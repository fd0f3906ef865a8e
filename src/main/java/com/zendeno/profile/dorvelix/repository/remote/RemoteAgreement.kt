/*
 * Serializable model tying an address and a party to a numeric option, with a status and nullable
 * termination details.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteAgreement(
    val addressId: String,
    val partyId: String,
    val optionId: Int,
    val address: RemoteAddress?,
    val status: RemoteStatus,
    val terminationReason: TerminationReason?,
    val optionFreeText: String?,
) {
    /**
     * Serialized by constant name, so renaming a value changes the wire format.
     */
    @Serializable
    enum class TerminationReason {
        RELOCATED,
        EXPIRED,
        DECEASED,
        INELIGIBLE,
        PARTY_GONE,
        ADDRESS_GONE,
        PROFILE_ACCOUNT_DELETED,
        OTHER,
    }
}
