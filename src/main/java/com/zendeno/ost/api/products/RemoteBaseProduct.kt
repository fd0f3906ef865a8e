/*
 * Read-only contract for a base product: identity, naming, weight limits, pricing and its
 * additional services. RemoteDkProduct extends it and narrows the service list type.
 */
package com.zendeno.ost.api.products
import api.products.RemoteDimensions

public interface RemoteBaseProduct {
    public val dimensions: RemoteDimensions
    public val additionalServices: List<RemoteBaseAdditionalService>
    public val baseProductId: String
    public val baseProductName: String
    public val maxWeight: ValueWithUnit
    /**
     * Unlike maxWeight, this may be null, so no lower weight bound can be assumed.
     */
    public val minWeight: ValueWithUnit?
    public val price: Int
    public val priceUnit: String
    public val productId: Long
    public val type: String?
    public val vat: Int
    public val name: String
    public val canonicalName: String
    public val documents: List<RemoteDocument>?
    public val itemAmount: Int?
}
