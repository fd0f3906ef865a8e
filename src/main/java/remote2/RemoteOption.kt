/*
 * Serializable option entry that pairs an id and a name with its RemoteOptionType kind.
 */
package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.profile.dorvelix.repository.remote.RemoteOption")
data class RemoteOption(
    val id: Int,
    val name: String,
    val type: RemoteOptionType,
)
