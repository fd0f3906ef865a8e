/*
 * Contract for a chargeable additional service: identity, optional base product, integer price and
 * VAT.
 */
package com.zendeno.ost.data

interface OstChargeableAddon {
    val additionalServiceId: String
    val additionalServiceName: String
    val productCode: String?
    val baseProductId: String?
    val baseProductName: String?
    val price: Int
    val vat: Int
}
