package com.zendeno.sydatix.relocate.ui

import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.TrackingAnalytics

/**
 * Location type that the map-details analytics log for a relocated item, from the item's
 * distribution point type; null for an unknown type (nothing is logged then).
 */
object RelocateLocationTypes {

    fun locationTypeOf(type: TrackingAnalytics.AnalyticsDistributionPointType): MapAnalytics.LocationDetailsLocationType? =
        when (type) {
            TrackingAnalytics.AnalyticsDistributionPointType.ServicePoint,
            TrackingAnalytics.AnalyticsDistributionPointType.CollectInStore,
            TrackingAnalytics.AnalyticsDistributionPointType.Depot -> MapAnalytics.LocationDetailsLocationType.ServicePoint
            TrackingAnalytics.AnalyticsDistributionPointType.Pakkeboks,
            TrackingAnalytics.AnalyticsDistributionPointType.Naerboks,
            TrackingAnalytics.AnalyticsDistributionPointType.MyBox,
            TrackingAnalytics.AnalyticsDistributionPointType.Lahiboksi,
            TrackingAnalytics.AnalyticsDistributionPointType.GenericJalleVan,
            TrackingAnalytics.AnalyticsDistributionPointType.BigBox -> MapAnalytics.LocationDetailsLocationType.JalleVan
            TrackingAnalytics.AnalyticsDistributionPointType.Unknown -> null
        }
}
