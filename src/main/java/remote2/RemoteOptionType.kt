/*
 * Option kinds, serialized by their constant names, so input text must match them exactly.
 */
package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.profile.dorvelix.repository.remote.RemoteOptionType")
enum class RemoteOptionType {
    option,
    freetext,
}
