/*
 * Maps the location layer's service point types onto the analytics distribution point types used
 * in pickup events, with one branch per type.
 */
package com.zendeno.repositories

import com.zendeno.common.analytics.TrackingAnalytics.AnalyticsDistributionPointType
import com.zendeno.location.ServicePointType

/**
 * The `when` has no else branch, so a new ServicePointType value fails compilation here until
 * it gets a mapping.
 */
internal fun ServicePointType.toAnalyticsDistributionPointType() : AnalyticsDistributionPointType {
    // Every type except DeliveryPoint maps to the analytics value of the same name.
    return when(this) {
        ServicePointType.ServicePoint -> AnalyticsDistributionPointType.ServicePoint
        ServicePointType.Depot -> AnalyticsDistributionPointType.Depot
        ServicePointType.CollectInStore -> AnalyticsDistributionPointType.CollectInStore
        ServicePointType.Pakkeboks -> AnalyticsDistributionPointType.Pakkeboks
        ServicePointType.Naerboks -> AnalyticsDistributionPointType.Naerboks
        ServicePointType.MyBox -> AnalyticsDistributionPointType.MyBox
        ServicePointType.Unknown -> AnalyticsDistributionPointType.Unknown
        // DeliveryPoint has no analytics value of its own and is reported as ServicePoint, so the
        // two cannot be told apart in analytics.
        ServicePointType.DeliveryPoint -> AnalyticsDistributionPointType.ServicePoint
        ServicePointType.Lahiboksi -> AnalyticsDistributionPointType.Lahiboksi
        ServicePointType.GenericJalleVan -> AnalyticsDistributionPointType.GenericJalleVan
        ServicePointType.BigBox -> AnalyticsDistributionPointType.BigBox
    }
}
