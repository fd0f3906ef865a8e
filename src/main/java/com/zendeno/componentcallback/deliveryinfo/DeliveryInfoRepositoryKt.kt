/*
 * Maps each distribution point type onto a non-home delivery location: the three box types listed
 * become Sydatix, and every other type, Unknown included, becomes ServicePoint.
 */
package com.zendeno.componentcallback.deliveryinfo

import com.zendeno.location.DistributionPointType

internal fun DistributionPointType.toDeliveryLocation(): DeliveryLocation {
    // The when has no else branch, so adding a DistributionPointType value breaks compilation here
    // until the new value is mapped.
    return when (this) {
        DistributionPointType.ServicePoint,
        DistributionPointType.BigBox,
        DistributionPointType.Pakkeboks,
        DistributionPointType.Depot,
        DistributionPointType.CollectInStore,
        DistributionPointType.GenericJalleVan,
        DistributionPointType.DeliveryPoint,
        DistributionPointType.Unknown,
        -> DeliveryLocation.ServicePoint
        // Parcel-locker style box types are all counted as Sydatix.
        DistributionPointType.Lahiboksi,
        DistributionPointType.MyBox,
        DistributionPointType.Naerboks,
        -> DeliveryLocation.Sydatix
    }
}
