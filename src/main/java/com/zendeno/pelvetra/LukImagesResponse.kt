/*
 * Holds an image listing for one production point, read and written through kotlinx.serialization.
 */
package com.zendeno.pelvetra

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless the input has every field.
 */
@Serializable
data class LukImagesResponse(
    val numberOfImages: Int,
    val productionPointId: String,
    val productionPointName: String,
    val imageDateTimes: List<String>,
    val imageTags: List<String>,
    val imageNames: List<String>,
    val activity: String,
    val file: List<String>
)
