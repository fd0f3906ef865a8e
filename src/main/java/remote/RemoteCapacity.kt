/*
 * Serializable compartment capacity with depth, width and height in millimetres, plus free and
 * used counts and a size label, read from JSON keys without the unit suffix.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteCapacity")
data class RemoteCapacity(
    @SerialName("depth")
    val depthMm: Int,
    @SerialName("width")
    val widthMm: Int,
    @SerialName("height")
    val heightMm: Int,
    @SerialName("free")
    val free: Int,
    @SerialName("size")
    val size: String,
    @SerialName("used")
    val used: Int
)
