package com.zendeno.map.findpostnordlocations

import com.zendeno.common.analytics.MapAnalytics

/**
 * The analytics type logged when a location's details are opened; a mailbox is logged as a
 * post box.
 */
fun ZendeNoLocationId.LocationType.toMapAnalyticsLocationType(): MapAnalytics.LocationDetailsLocationType =
    when (this) {
        ZendeNoLocationId.LocationType.ServicePoint -> MapAnalytics.LocationDetailsLocationType.ServicePoint
        ZendeNoLocationId.LocationType.MailBox -> MapAnalytics.LocationDetailsLocationType.PostBox
        ZendeNoLocationId.LocationType.JalleVan -> MapAnalytics.LocationDetailsLocationType.JalleVan
    }
