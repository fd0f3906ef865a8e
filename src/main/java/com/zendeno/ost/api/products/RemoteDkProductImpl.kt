package com.zendeno.ost.api.products

import api.products.RemoteDimensions
import com.zendeno.ost.api.cart.RemoteCustomServicePoint
import kotlinx.serialization.Serializable

/**
 * A Danish product of the pricing reply, decoded with kotlinx.serialization; the property names
 * are the JSON keys (those of the renamed api.products.RemoteDkProductImpl and of the cart's
 * DkCartProduct).
 */
@Serializable
data class RemoteDkProductImpl(
    override val productId: Long,
    override val baseProductId: String,
    override val minWeight: ValueWithUnit?,
    override val maxWeight: ValueWithUnit,
    override val priceUnit: String,
    override val vat: Int,
    override val additionalServices: List<RemoteDkAdditionalService>,
    override val dimensions: RemoteDimensions,
    override val price: Int,
    override val baseProductName: String,
    override val canonicalName: String,
    override val name: String,
    override val type: String?,
    override val productCapabilities: ProductCapabilities,
    override val customServicePoint: RemoteCustomServicePoint?,
    override val itemAmount: Int?,
    override val description: Description,
    override val group: RemoteGroup?,
    override val documents: List<RemoteDocument>?
) : RemoteDkProduct
