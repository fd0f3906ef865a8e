/*
 * Serializable capacity record that holds compartment dimensions in millimetres, free and used
 * counts, and a size string.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName keeps the JSON keys depth, width and height while the Kotlin properties carry an Mm
 * suffix.
 */
@Serializable
internal data class RemoteCapacity(
    // Depth in mm
    @SerialName("depth")
    val depthMm: Int,

    // Width in mm
    @SerialName("width")
    val widthMm: Int,

    // Height in mm
    @SerialName("height")
    val heightMm: Int,

    @SerialName("free")
    val free: Int,

    @SerialName("size")
    val size: String,

    @SerialName("used")
    val used: Int,
)
