/*
 * Serializable data class that implements OstDetailedItem with one product's id, pricing, VAT,
 * weight limits, dimensions, additional services and documents.
 */
package api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName below replaces the qualified class name in the serial descriptor, so polymorphic
 * payloads must carry that exact string as the class discriminator.
 */
@Serializable
@SerialName("com.zendeno.ost.api.products.RemoteSeProductImpl")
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
    override val documents: List<RemoteDocument>?,
) : OstDetailedItem
