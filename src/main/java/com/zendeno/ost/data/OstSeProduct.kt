/*
 * Sealed base for parcelable shipping products that lazily derives, from its additional services,
 * the included subset and an effective weight; these lazy values are kept out of the parcel and
 * are recomputed after unparcelling.
 */
package com.zendeno.ost.data

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel

sealed class OstSeProduct : OstProduct, Parcelable {
    abstract val additionalServices: List<OstSeAdditionalService>
    abstract val dimensions: Dimensions
    abstract val destinationType: OstSeDestinationType
    abstract val shipmentDays: ShipmentDays?
    abstract val productTerms: String?

    @IgnoredOnParcel
    private val responsibility by lazy {
        additionalServices.find { it is OstSeAdditionalService.Responsibility } as? OstSeAdditionalService.Responsibility
    }

    /**
     * Keeps only the services whose included flag is true, in list order; the weight below is
     * chosen from this subset.
     */
    @IgnoredOnParcel
    val activeServices by lazy { additionalServices.filter(OstSeAdditionalService::included) }

    /** Heaviest included weight choice, or the product's own max weight when none is included. */
    @IgnoredOnParcel
    val weight by lazy {
        activeServices
            .filterIsInstance<OstSeAdditionalService.WeightChoice>()
            .maxByOrNull { it.maxWeight }
            ?.maxWeight
            ?: maxWeight
    }
}
