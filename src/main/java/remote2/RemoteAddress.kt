package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Postal address data of an agreement.
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteAddress")
data class RemoteAddress(
    val country: String,
    val id: String?,
    val street: String,
    val city: String,
    val postalCode: String,
    val unit: String?,
    val streetNumber: String,
    val type: RemoteAddressType,
)
