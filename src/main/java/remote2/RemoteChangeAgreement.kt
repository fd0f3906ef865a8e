package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Remote change-agreement request.
 * Same fields as [RemoteCreateAgreement].
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteChangeAgreement")
data class RemoteChangeAgreement(
    val addressId: String,
    val optionId: Int,
    val optionFreeText: String?,
)
