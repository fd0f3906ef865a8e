/*
 * Serializable service point record with an id, a name and a type name, plus its images, which
 * default to an empty list when absent.
 */
package sydatix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.sydatix.common.repositories.ServicePointImageData")
data class ServicePointImageData(
    val id: String,
    val name: String,
    val typeName: String,
    val images: List<ServicePointImageChildData> = listOf()
)
