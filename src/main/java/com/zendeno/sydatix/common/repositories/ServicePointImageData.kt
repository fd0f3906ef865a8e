package com.zendeno.sydatix.common.repositories

import kotlinx.serialization.Serializable

/**
 * ServicePointImageData is a data class holding a named group of service point images.
 *
 * @property [id] Id of the image data
 * @property [name] Name of the image
 * @property [typeName] Name of the image type
 * @property [images] The image entries, empty when none were sent
 */
@Serializable
data class ServicePointImageData(
    val id: String,
    val name: String,
    val typeName: String,
    val images: List<ServicePointImageChildData> = emptyList()
)
