/*
 * Carries a service point search's inputs: map center, optional price and type filter, free point
 * ids, analytics data and country.
 */
package app.feature.flags

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.flex.analytics.FlexAnalyticsProductData

internal data class OptionalServicePointSearchData(
  val centerAt: LatLng, val price: Price?,
  val servicePointTypeIds: Set<String>?, val freeServicePointIds: Set<String>,
  val analyticsProductData: FlexAnalyticsProductData,
  val countryCode: String,
)
