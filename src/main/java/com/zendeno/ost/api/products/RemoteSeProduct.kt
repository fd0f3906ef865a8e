/*
 * Adds a required destination and nullable code, terms and shipment days to the base product,
 * narrowing additional services to RemoteSeAdditionalService.
 */
package com.zendeno.ost.api.products

interface RemoteSeProduct : RemoteBaseProduct {
    val destination: String
    val productCode: String?
    val productTerms: String?
    val shipmentDays: String?

    override val additionalServices: List<RemoteSeAdditionalService>
}
