/*
 * Box sizes read from the JSON keys length, width and height.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDimension(
    @SerialName("length") val lengthMm: Int,
    @SerialName("width") val widthMm: Int,
    @SerialName("height") val heightMm: Int,
) {
    /**
     * One zero side is enough, so 300x200x0 counts as empty; negative sides do not.
     */
    fun isEmpty(): Boolean = lengthMm == 0 || widthMm == 0 || heightMm == 0
}
