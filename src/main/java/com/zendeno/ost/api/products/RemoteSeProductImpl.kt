/*
 * Holds one product record that kotlinx.serialization can encode and decode, and exposes it
 * through the RemoteSeProduct interface by overriding that interface's properties as constructor
 * parameters.
 */
package com.zendeno.ost.api.products

import api.products.RemoteDimensions
import kotlinx.serialization.Serializable

/**
 * No parameter has a default value, so with default Json settings every key must be present in the
 * input, including keys for nullable fields such as minWeight or documents.
 */
@Serializable
data class RemoteSeProductImpl(
    override val productId: Long,
    override val baseProductId: String,
    override val minWeight: ValueWithUnit?,
    override val maxWeight: ValueWithUnit,
    override val priceUnit: String,
    override val vat: Int,
    override val additionalServices: List<RemoteSeAdditionalService>,
    override val dimensions: RemoteDimensions,
    override val price: Int,
    override val baseProductName: String,
    override val canonicalName: String,
    override val name: String,
    override val type: String?,
    override val destination: String,
    override val shipmentDays: String?,
    override val itemAmount: Int?,
    override val productTerms: String?,
    override val productCode: String?,
    override val documents: List<RemoteDocument>?
) : RemoteSeProduct
