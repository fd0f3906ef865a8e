/*
 * Holds the chosen custom service point of a package, or null when none is chosen.
 */
package ost.recipient

import com.zendeno.ost.data.OstDkSelectedProduct

data class PlaceOfDelivery(
    val selectedPlace: OstDkSelectedProduct.Package.CustomServicePoint?,
)
