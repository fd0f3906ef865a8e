package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of address.
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteAddressType")
enum class RemoteAddressType { apartment, house }
