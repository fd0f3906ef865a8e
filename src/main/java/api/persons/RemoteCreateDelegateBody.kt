/*
 * JSON request body for creating a delegate, carrying one is_primary_phone_number flag.
 */
package api.persons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.delegate.RemoteCreateDelegateBody")
data class RemoteCreateDelegateBody(
    @SerialName("is_primary_phone_number")
    val isPrimaryPhoneNumber: Boolean,
)
