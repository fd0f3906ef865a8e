/*
 * Serializable pair of a fault parameter name and its value, either of which may be null.
 */
package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.profile.dorvelix.repository.remote.RemoteFaultParam")
data class RemoteFaultParam(
    val param: String?,
    val value: String?,
)
