/*
 * Wraps a nullable custom service point package chosen for delivery.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstDkSelectedProduct

data class PlaceOfDelivery(
        val selectedPlace: OstDkSelectedProduct.Package.CustomServicePoint?
)
