/*
 * Describes one agreement between a party and an address, both referenced by id, with an option
 * number, a status and an optional nested address, termination reason and free text. The
 * SerialName annotations fix the serialized type names regardless of this Kotlin package.
 */
package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user agreement for an address, with its status and an optional termination reason.
 */

@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteAgreement")
data class RemoteAgreement internal constructor(
        val addressId: String,
        val partyId: String,
        val optionId: Int,
        val address: RemoteAddress?,
        val status: RemoteStatus,
        val terminationReason: TerminationReason?,
        val optionFreeText: String?,
) {
    /**
     * Constants serialize by their names, so renaming any of them changes the values this enum
     * reads and writes.
     */
    @Serializable
    @SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteAgreement.TerminationReason")
    enum class TerminationReason {
        RELOCATED,
        EXPIRED,
        DECEASED,
        INELIGIBLE,
        PARTY_GONE,
        ADDRESS_GONE,
        PROFILE_ACCOUNT_DELETED,
        OTHER
    }
}
