/*
 * Serializable status values, decoded only from text that exactly matches these lowercase constant
 * names.
 */
package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.profile.dorvelix.repository.remote.RemoteStatus")
enum class RemoteStatus {
    unsigned,
    signed,
    occupied,
    terminated,
}
