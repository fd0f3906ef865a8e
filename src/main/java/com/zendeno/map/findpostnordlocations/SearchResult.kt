/*
 * Describes one row of the location search list. Every row carries an icon, a name and a first
 * address line. ZendeNoLocation adds an id for a service point, and MapLocation adds an
 * AddressState for a general map place.
 */
package com.zendeno.map.findpostnordlocations

import com.zendeno.map.repository.AddressState
import com.zendeno.ui.compose.TableCellLocationList

sealed class SearchResult(open val startContent: TableCellLocationList.StartContent.Icon, open val locationName: String, open val addressLine1: String) {
    data class ZendeNoLocation(
        override val startContent: TableCellLocationList.StartContent.Icon,
        override val locationName: String,
        override val addressLine1: String,
        val zendeNoLocationId: ZendeNoLocationId,
    ) : SearchResult(startContent, locationName, addressLine1)

    data class MapLocation(
        override val startContent: TableCellLocationList.StartContent.Icon,
        override val locationName: String,
        override val addressLine1: String,
        val addressState: AddressState,
    ) : SearchResult(startContent, locationName, addressLine1)
}
