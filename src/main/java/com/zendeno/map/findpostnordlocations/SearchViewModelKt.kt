/*
 * Converts search hits into SearchResult rows. Service-point cluster items become ZendeNoLocation
 * rows with a pin chosen by distribution point type. Map locations become MapLocation rows with a
 * fixed map-location icon and an AddressState built from their name and coordinates.
 */
@file:JvmName("SearchViewModelKt")

package com.zendeno.map.findpostnordlocations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.zendeno.map.R
import com.zendeno.map.repository.AddressState
import com.zendeno.map.repository.MapLocation
import com.zendeno.map.repository.isServicePoint
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.map.ui.map.listPinResource
import com.zendeno.ui.compose.TableCellLocationList

/**
 * The address line joins snippet, postal code and city. The city is lowercased and its first
 * letter uppercased, so "STOCKHOLM" becomes "Stockholm". Any type that isServicePoint rejects is
 * labelled JalleVan.
 */
fun ServicePointClusterItem.toSearchResult(): SearchResult {
    val iconPinResource = this.distributionPointType.listPinResource
    return SearchResult.ZendeNoLocation(
        startContent = TableCellLocationList.StartContent.Icon(
            iconPinResource,
            Color.Unspecified,
            Color.Transparent,
        ),
        locationName = this.name,
        addressLine1 = "${this.snippet}, ${this.postalCode}, ${this.city.toLowerCase(Locale.current).replaceFirstChar(Char::uppercaseChar)}",
        zendeNoLocationId = ZendeNoLocationId(
            id = this.servicePointId,
            countryCode = this.countryCode,
            type = if (this.distributionPointType.isServicePoint()) ZendeNoLocationId.LocationType.ServicePoint else ZendeNoLocationId.LocationType.JalleVan,
        ),
    )
}

/**
 * The address line falls back to countryName when locationDescription is null. The AddressState
 * reuses locationName as its title.
 */
fun MapLocation.toSearchResult(): SearchResult =
    SearchResult.MapLocation(
        startContent = TableCellLocationList.StartContent.Icon(
            R.drawable.ic_map_filter_map_location,
            Color.Unspecified,
            Color.Transparent,
        ),
        locationName = this.locationName,
        addressLine1 = this.locationDescription ?: this.countryName,
        addressState = AddressState(title = this.locationName, latLng = this.latLng),
    )
