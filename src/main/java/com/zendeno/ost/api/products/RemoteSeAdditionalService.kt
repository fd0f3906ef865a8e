/*
 * Models one additional service for a shipping product, decoded with kotlinx.serialization, and
 * exposes its shared fields through RemoteBaseAdditionalService. The nested HelpTextButton carries
 * help text and an optional link button. The responsibility value and unit each get two
 * properties, one per key casing, so the caller must read both to find the value.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import api.products.RemoteDimensions

/**
 * Only additionalServiceId, additionalServiceName, price, priceUnit and vat are non-nullable
 * without defaults, so decoding fails when any of them is absent; included falls back to false.
 */
@Serializable
data class RemoteSeAdditionalService(
    val additionalWeight: ValueWithUnit?,
    val helpTextButton: HelpTextButton?,
    val validForAdditionalServiceIds: List<String>?,
    val disabledForAdditionalServiceIds: List<String>?,
    val validForBaseProductIds: List<String>?,
    val productCode: String?,
    // Inconsistency: Will appear with different casing in meta call vs result call.
    @SerialName("responsibilityMaxValue")
    val responsibilityMaxValue1: Int?,
    @SerialName("ResponsibilityMaxValue")
    val responsibilityMaxValue2: Int?,
    @SerialName("ResponsibilityMaxValueUnit")
    val responsibilityMaxValueUnit1: String?,
    @SerialName("responsibilityMaxValueUnit")
    val responsibilityMaxValueUnit2: String?,
    val shipmentDays: String?,
    val destination: String?,
    val productTerms: String?,
    val minWeight: ValueWithUnit?,
    override val baseProductId: String?,
    override val baseProductName: String?,
    override val additionalServiceId: String,
    override val additionalServiceName: String,
    override val type: String?,
    override val price: Int,
    override val priceUnit: String,
    override val vat: Int,
    override val dimensions: RemoteDimensions?,
    override val name: String?,
    override val included: Boolean = false,
    override val description: String?,
) : RemoteBaseAdditionalService {

    /**
     * helpText must be present, while the link and its label may both be null.
     */
    @Serializable
    data class HelpTextButton(
        val buttonLink: String?,
        val buttonLabel: String?,
        val helpText: String,
    )
}
