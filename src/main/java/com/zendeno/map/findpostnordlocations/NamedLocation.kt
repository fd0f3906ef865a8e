/*
 * Sealed type for a named place with an icon, a name and one address line. MapLocation adds an
 * AddressState and ZendeNoLocation adds a ZendeNoLocationId, so callers match on the variant to
 * reach either.
 */
package com.zendeno.map.findpostnordlocations

import app.ui.compose.IconItem
import location.AddressState

sealed class NamedLocation {
    abstract val startContent: IconItem.Icon
    abstract val locationName: String
    abstract val addressLine1: String

    data class MapLocation(
        override val startContent: IconItem.Icon,
        override val locationName: String,
        override val addressLine1: String,
        val addressState: AddressState
    ) : NamedLocation()

    /**
     * Produced by toZendeNoLocation, while MapLocation comes from toMapLocation.
     */
    data class ZendeNoLocation(
        override val startContent: IconItem.Icon,
        override val locationName: String,
        override val addressLine1: String,
        val zendeNoLocationId: ZendeNoLocationId
    ) : NamedLocation()
}
