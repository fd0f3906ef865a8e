package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Remote create-agreement request.
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteCreateAgreement")
data class RemoteCreateAgreement(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?,
)
