/*
 * Converts two source types into NamedLocation. A service point cluster item becomes a
 * ZendeNoLocation that carries an id and a type chosen from its distribution point type. A
 * LocationInfo becomes a MapLocation that keeps its name and position as an AddressState. Both
 * build the leading icon with the same foreground and background palette colours.
 */
package com.zendeno.map.findpostnordlocations

import colors.Palette
import app.ui.compose.IconItem
import locale.LocaleHolder
import location.AddressState
import location.LocationInfo
import location.LocationTypes
import app.mailbox.ServicePointClusterItem
import app.mailbox.ServicePointMapUtils
import resources.MapDrawables
import app.service.NameFormatter

internal fun ServicePointClusterItem.toZendeNoLocation(): NamedLocation {
    return NamedLocation.ZendeNoLocation(
        startContent = IconItem.Icon(
            ServicePointMapUtils.getMapFilterIcon(distributionPointType),
            Palette.foreground,
            Palette.background
        ),
        locationName = name,
        // Street, postal code and the formatted city with its first letter in upper case
        addressLine1 = "$streetName, $postalCode, ${NameFormatter.format(
            city,
            LocaleHolder.getLocale()
        ).replaceFirstChar { it.uppercaseChar() }}",
        zendeNoLocationId = ZendeNoLocationId(
            id = servicePointId,
            countryCode = countryCodeIso2Char,
            locationType = if (LocationTypes.isServicePoint(distributionPointType)) {
                // Any distribution point type that isServicePoint does not accept falls to
                // JalleVan, so these two are the only types this mapper produces.
                ZendeNoLocationId.LocationType.ServicePoint
            } else {
                ZendeNoLocationId.LocationType.JalleVan
            }
        )
    )
}

/**
 * When the LocationInfo has no first address line, noMapAddress is used, so the non-null
 * addressLine1 of MapLocation is always set.
 */
internal fun LocationInfo.toMapLocation(): NamedLocation = NamedLocation.MapLocation(
    startContent = IconItem.Icon(MapDrawables.ic_map_filter_map_location, Palette.foreground, Palette.background),
    locationName = name,
    addressLine1 = addressLine1 ?: noMapAddress,
    addressState = AddressState(name, position)
)
