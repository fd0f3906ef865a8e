package com.zendeno.repositories

import com.zendeno.common.analytics.TrackingAnalytics.AnalyticsDistributionPointType
import com.zendeno.location.ServicePointType as DistributionPointType

/**
 * The `when` has no else branch, so a new DistributionPointType value fails compilation here until
 * it gets a mapping.
 */
internal fun DistributionPointType.toAnalyticsDistributionPointType() : AnalyticsDistributionPointType {
    return when(this) {
        DistributionPointType.ServicePoint -> AnalyticsDistributionPointType.ServicePoint
        DistributionPointType.Depot -> AnalyticsDistributionPointType.Depot
        DistributionPointType.CollectInStore -> AnalyticsDistributionPointType.CollectInStore
        DistributionPointType.Pakkeboks -> AnalyticsDistributionPointType.Pakkeboks
        DistributionPointType.Naerboks -> AnalyticsDistributionPointType.Naerboks
        DistributionPointType.MyBox -> AnalyticsDistributionPointType.MyBox
        DistributionPointType.Unknown -> AnalyticsDistributionPointType.Unknown
        // DeliveryPoint has no analytics value of its own and is reported as ServicePoint.
        DistributionPointType.DeliveryPoint -> AnalyticsDistributionPointType.ServicePoint
        DistributionPointType.Lahiboksi -> AnalyticsDistributionPointType.Lahiboksi
        DistributionPointType.GenericJalleVan -> AnalyticsDistributionPointType.GenericJalleVan
        DistributionPointType.BigBox -> AnalyticsDistributionPointType.BigBox
    }
}
