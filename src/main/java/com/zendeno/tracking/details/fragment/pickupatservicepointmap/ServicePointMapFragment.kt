/*
 * Maps each distribution point type to the marker used to draw it on the map.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap

import com.zendeno.location.DistributionPointType
import com.zendeno.mapviews.views.MapMarkerType

/**
 * This is an expression with no else branch, so every DistributionPointType must be listed; a new
 * type needs a branch here before this compiles.
 */
internal fun DistributionPointType.toMarkerType() = when (this) {
    // These four box types all share the Sydatix marker.
    DistributionPointType.MyBox,
    DistributionPointType.BigBox,
    DistributionPointType.Lahiboksi,
    DistributionPointType.Naerboks -> MapMarkerType.Sydatix
    DistributionPointType.Pakkeboks -> MapMarkerType.Pakkeboks
    DistributionPointType.GenericJalleVan -> MapMarkerType.GenericJalleVan
    // Depot, store, delivery point and Unknown all fall back to the generic service point marker.
    DistributionPointType.Depot,
    DistributionPointType.CollectInStore,
    DistributionPointType.DeliveryPoint,
    DistributionPointType.Unknown,
    DistributionPointType.ServicePoint -> MapMarkerType.ServicePoint
}
