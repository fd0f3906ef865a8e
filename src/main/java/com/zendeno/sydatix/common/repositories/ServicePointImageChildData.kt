package com.zendeno.sydatix.common.repositories

import kotlinx.serialization.Serializable

/**
 * ServicePointImageChildData is a data class holding a single image entry of a service point.
 *
 * @property [businessLocationGuid] Global id of the associated Service Point
 * @property [description] A description of the image
 * @property [insertedAt] Date of when this data was first inserted
 * @property [isPrimary] Whether this is the primary image
 * @property [updatedAt] Date of when this data was last updated
 * @property [variants] The different variants of the same image
 */
@Serializable
data class ServicePointImageChildData(
    val businessLocationGuid: String,
    val description: ServicePointImageDescription?,
    val insertedAt: String,
    val isPrimary: Boolean,
    val updatedAt: String,
    val variants: ServicePointImageVariants?
)
