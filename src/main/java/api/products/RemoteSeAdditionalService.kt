/*
 * Holds one additional service of a product as decoded with kotlinx.serialization; the nested link
 * and help-button types are decoded inside it and carry no logic.
 */
package api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless additionalServiceId, additionalServiceName, price, priceUnit and vat are
 * present and non-null; included falls back to false when absent. Each case variant of the
 * responsibility keys fills its own property and nothing merges them, so readers must check both.
 */
@Serializable
@SerialName("com.zendeno.ost.api.products.RemoteSeAdditionalService")
data class RemoteSeAdditionalService(
    val additionalWeight: ValueWithUnit?,
    val helpTextButton: HelpTextButton?,
    val validForAdditionalServiceIds: List<String>?,
    val disabledForAdditionalServiceIds: List<String>?,
    val validForBaseProductIds: List<String>?,
    val productCode: String?,
    // The backend sends these values under names that differ only in case
    @SerialName("responsibilityMaxValue") val responsibilityMaxValue1: Int?,
    @SerialName("ResponsibilityMaxValue") val responsibilityMaxValue2: Int?,
    @SerialName("ResponsibilityMaxValueUnit") val responsibilityMaxValueUnit1: String?,
    @SerialName("responsibilityMaxValueUnit") val responsibilityMaxValueUnit2: String?,
    val link: LinkDto?,
    val shipmentDays: String?,
    val destination: String?,
    val productTerms: String?,
    val minWeight: ValueWithUnit?,
    val baseProductId: String?,
    val baseProductName: String?,
    val additionalServiceId: String,
    val additionalServiceName: String,
    val type: String?,
    val price: Int,
    val priceUnit: String,
    val vat: Int,
    val dimensions: RemoteDimensions?,
    val name: String?,
    val included: Boolean = false,
    val description: String?,
    val descriptionParagraph: String?,
    val descriptionPoints: List<String>?
) {

    /**
     * A link lacking text or href fails decoding of the whole service.
     */
    @Serializable
    @SerialName("com.zendeno.ost.api.products.RemoteSeAdditionalService.LinkDto")
    data class LinkDto(
        val text: String,
        val href: String
    )

    /**
     * Only helpText must be non-null; buttonLink and buttonLabel accept null.
     */
    @Serializable
    @SerialName("com.zendeno.ost.api.products.RemoteSeAdditionalService.HelpTextButton")
    data class HelpTextButton(
        val buttonLink: String?,
        val buttonLabel: String?,
        val helpText: String,
    )
}
