/*
 * Serializable holder of separate option lists for house and apartment; both lists are required
 * when decoding.
 */
package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.profile.dorvelix.repository.remote.RemoteOptions")
data class RemoteOptions(
    val house: List<RemoteOption>,
    val apartment: List<RemoteOption>,
)
