/*
 * Maps each location id type to its analytics type. MailBox becomes PostBox and the other types
 * keep their names, and the exhaustive when forces any new type to be mapped.
 */
package com.zendeno.map.findpostnordlocations

import app.analytics2.LocationAnalytics

internal fun ZendeNoLocationId.LocationType.toDisplayType(): LocationAnalytics.LocationType {
    return when (this) {
        ZendeNoLocationId.LocationType.ServicePoint -> LocationAnalytics.LocationType.ServicePoint
        ZendeNoLocationId.LocationType.MailBox -> LocationAnalytics.LocationType.PostBox
        ZendeNoLocationId.LocationType.JalleVan -> LocationAnalytics.LocationType.JalleVan
    }
}
