/*
 * Serializable record for one service point image, with a business location reference, timestamps,
 * a primary flag, and an optional description and variants.
 */
package sydatix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.sydatix.common.repositories.ServicePointImageChildData")
data class ServicePointImageChildData(
    val businessLocationGuid: String,
    val description: ServicePointImageDescription?,
    val insertedAt: String,
    val isPrimary: Boolean,
    val updatedAt: String,
    val variants: ServicePointImageVariants?
)
