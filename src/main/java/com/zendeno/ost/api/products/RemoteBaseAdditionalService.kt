/*
 * Read-only contract for an additional service offered with a base product. Only the id, price,
 * price unit, VAT and additionalServiceName are non-null.
 */
package com.zendeno.ost.api.products
import api.products.RemoteDimensions

public interface RemoteBaseAdditionalService {
    public val additionalServiceId: String
    public val baseProductId: String?
    public val baseProductName: String?
    public val price: Int
    public val priceUnit: String
    public val description: String?
    public val dimensions: RemoteDimensions?
    public val included: Boolean?
    public val type: String?
    public val vat: Int
    public val name: String?
    public val additionalServiceName: String
}
