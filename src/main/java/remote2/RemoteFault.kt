package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Single fault.
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteFault")
data class RemoteFault(
    val faultCode: String?,
    val explanationText: String?,
    val paramValues: List<RemoteFaultParam>,
)
