package com.zendeno.flex.chooseservicepoint

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.flex.analytics.FlexAnalyticsProductData

/**
 * What the service point chooser needs from the flex object: where to centre the search
 * ([position]), the price of choosing another point ([prePayed], null when free), the allowed
 * service point type ids (null for all), the ids of the points the shipment may already go to
 * without payment ([originalLocationIds]) and the country to search in.
 */
internal data class ServicePointData(
    val position: LatLng,
    val prePayed: Price?,
    val servicePointTypes: Set<Int>?,
    val originalLocationIds: Set<String>,
    val analyticsData: FlexAnalyticsProductData,
    val country: String,
) {
    fun location(): LatLng = position

    fun servicePointIds(): Set<Int>? = servicePointTypes

    fun countryCode(): String = country

    fun price(): Price? = prePayed

    /** Points already offered by the shipment's own instructions cost nothing to choose. */
    fun freeServicePointIds(): Set<String> = originalLocationIds

    fun analyticsData(): FlexAnalyticsProductData = analyticsData
}
