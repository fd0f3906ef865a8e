package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param lengthMm mm 단위
 * @param widthMm mm 단위
 * @param heightMm mm 단위
 */
@Serializable
@SerialName(value = "com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDimension")
data class RemoteDimension(
    @SerialName(value = "length") val lengthMm: Int,
    @SerialName(value = "width") val widthMm: Int,
    @SerialName(value = "height") val heightMm: Int,
) {
    /**
     * True when any single side is zero, even if the others are set; e.g. 300 x 0 x 100 mm counts.
     */
    fun hasZeroDimension() = lengthMm == 0 || widthMm == 0 || heightMm == 0
}
