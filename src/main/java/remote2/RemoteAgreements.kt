package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DataClass holding a collection of remote agreements and the valid options.
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteAgreements")
data class RemoteAgreements internal constructor(
        val agreements: List<RemoteAgreement>,
        val validOptions: RemoteOptions,
)
