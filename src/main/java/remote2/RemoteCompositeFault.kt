package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Composite fault listing. Carried inside
 * [RemoteErrorBody.compositeFault].
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteCompositeFault")
data class RemoteCompositeFault(
    val faults: List<RemoteFault>?,
)
