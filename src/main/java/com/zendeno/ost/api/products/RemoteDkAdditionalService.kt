/*
 * Holds one serializable additional-service record, pairing the properties that
 * RemoteBaseAdditionalService overrides with insurance limits, product capabilities and a shipping
 * instruction.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable
import api.products.RemoteDimensions

/**
 * Of all the constructor properties, only included has a default, so input that omits its key
 * decodes it as false.
 */
@Serializable
data class RemoteDkAdditionalService(
    val productCapabilities: ProductCapabilities?,
    val shippingInstruction: String?,
    val minInsurance: ValueWithUnit?,
    val maxInsurance: ValueWithUnit?,
    override val baseProductId: String?,
    override val baseProductName: String?,
    override val additionalServiceId: String,
    override val additionalServiceName: String,
    override val type: String?,
    override val price: Int,
    override val priceUnit: String,
    override val vat: Int,
    override val dimensions: RemoteDimensions?,
    override val name: String,
    override val included: Boolean = false,
    override val description: String?
) : RemoteBaseAdditionalService
