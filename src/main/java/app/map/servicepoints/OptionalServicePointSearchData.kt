/*
 * Carries the inputs of a service point search: map centre, price, allowed type ids, free and
 * default point ids, analytics data and country code.
 */
package app.map.servicepoints

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.flex.analytics.FlexAnalyticsProductData

internal data class OptionalServicePointSearchData(
    val centerAt: LatLng,
    val price: Price?,
    val servicePointTypeIds: Set<String>?,
    val freeServicePointIds: Set<String>,
    val defaultServicePointIds: Set<String>,
    val analyticsProductData: FlexAnalyticsProductData,
    val countryCode: String
)
