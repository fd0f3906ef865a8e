/*
 * Holds a parcel robot payload: state is required, while identification and pinCode may be null.
 */
package sybetra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteCleveronData(
    @SerialName("state") val state: String,
    @SerialName("identification") val identification: String?,
    @SerialName("pinCode") val pinCode: String?,
)
