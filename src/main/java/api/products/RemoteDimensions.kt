package api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Size limits of an OST product as the products API sends them. Each axis is optional; a value
 * gives the largest allowed size in [RemoteDimensionValue.unit] and, when the product has one, the
 * smallest. [dimensionDescriptions] are the limits as described texts, length first; [roll] holds
 * those of the roll form of a package.
 */
@Serializable
@SerialName("com.zendeno.ost.api.products.RemoteDimensions")
data class RemoteDimensions(
    val dimensionType: String?,
    val length: RemoteDimensionValue?,
    val width: RemoteDimensionValue?,
    val height: RemoteDimensionValue?,
    val dimensionDescriptions: List<RemoteDimensionDescription> = emptyList(),
    val roll: RemoteDimensions? = null,
) {
    @Serializable
    @SerialName("com.zendeno.ost.api.products.RemoteDimensions.RemoteDimensionDescription")
    data class RemoteDimensionDescription(
        val description: String,
        val maxValue: Int? = null,
        val unit: String? = null,
        val text: String? = null,
    )

    @Serializable
    @SerialName("com.zendeno.ost.api.products.RemoteDimensions.RemoteDimensionValue")
    data class RemoteDimensionValue(
        val unit: String,
        val max: Int,
        val min: Float? = null,
    )
}
