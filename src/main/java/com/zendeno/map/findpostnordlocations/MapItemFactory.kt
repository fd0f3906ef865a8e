/*
 * Turns map model objects into LocationItem rows and adds small helpers for counting filters and
 * choosing marker size. Mailbox groups become MailBox items built from their primary mailbox.
 * Cluster items become ServicePoint or JalleVan items depending on the distribution point type,
 * with an open or closed label taken from the current time. When a user location is known, each
 * item also gets a distance label.
 */
package com.zendeno.map.findpostnordlocations

import com.google.android.gms.maps.model.LatLng
import com.zendeno.Filter
import com.zendeno.MapFilter
import com.zendeno.common.views.ColorResIds
import app.ui.compose.EndContent
import app.ui.compose.IconItem
import distribution.isParcelBox
import distribution.isServicePoint
import geo.distanceBetweenMeters
import graphics.Color2
import kotlin.math.roundToInt
import mailbox.formatStreet
import mailbox.isDanish
import mailbox2.MailboxGroup
import mapcommon.MarkerSize
import mapresources.MapDrawables
import app.mailbox.ServicePointClusterItem
import servicepoints.isOpenAt
import app.resources2.StringIds
import time.LocalTime2

fun MailboxGroup.createMailBoxItem(userLocation: LatLng?): LocationItem {
    return createMailBoxMarker(userLocation)
}

/**
 * The service point check runs first, so a type that passes both predicates becomes a service
 * point. A type that passes neither returns null, and callers must drop it.
 */
fun ServicePointClusterItem.createServicePointOrJalleVanMarker(userLocation: LatLng?): LocationItem? {
    if (this.distributionPointType.isServicePoint()) {
        return this.createServicePointMarker(userLocation)
    }
    if (this.distributionPointType.isParcelBox()) {
        return this.createSydaTixItem(userLocation)
    }

    return null
}

fun MapFilter.countShownFilters(): Int = countShown()

fun Float.zoomToSize(): MarkerSize? = zoomToLabelSize()

/**
 * The distance is rounded before the threshold check. For example, 742.3 m shows as 742 meters,
 * 999.6 m rounds to 1000 and shows as 1.0 km, and 1500 m shows as 1.5 km.
 */
private fun LatLng.distanceLabel(to: LatLng): EndContent.DistanceAndUnit {
    val distanceToLocationItem = this.distanceBetweenMeters(to).roundToInt()

    return if (distanceToLocationItem < 1000) {
        EndContent.DistanceAndUnit.Meters(distanceToLocationItem)
    } else {
        EndContent.DistanceAndUnit.Kilometers(distanceToLocationItem / 1000F)
    }
}

/**
 * Each enabled group counts itself plus each of its Shown filters, while null or disabled groups
 * add 0. For example, an enabled service point group with two Shown filters and an enabled mailbox
 * group with none gives 3 + 1 = 4.
 */
private fun MapFilter.countShown(): Int {
    return listOf(jalleVanFilter, servicePointFilter, mailBoxFilter)
        .filterNotNull()
        .filter { it.isEnabled }
        .sumOf { it.filters.filterIsInstance<Filter.Shown>().size + 1 }
}

/**
 * Zoom 15 and above gives Regular. Zoom from 13 up to just below 15 gives Small, because 15 itself
 * is caught by the first branch. Anything below 13, including NaN, returns null.
 */
private fun Float.zoomToLabelSize(): MarkerSize? {
    return when {
        this >= 15F -> {
            MarkerSize.Regular
        }

        this in (13F..15F) -> {
            MarkerSize.Small
        }

        else -> {
            null
        }
    }
}

/**
 * Only the primary mailbox of the group supplies the text, position and id. The header is the
 * formatted street, the first address line is the postal code and city, and the second line is
 * always empty.
 */
private fun MailboxGroup.createMailBoxMarker(userLocation: LatLng?): LocationItem {
    val mailbox = this.primaryMailbox
    val header = mailbox.formatStreet()
    val addressLine1 = "${mailbox.postalCode} ${mailbox.city}"
    val icon = if (mailbox.isDanish) {
        IconItem.Icon2(
            drawableId = MapDrawables.ic_map_filter_mailbox_dk_on,
            tintColor = Color2.tint,
            backgroundColor = Color2.background,
        )
    } else {
        IconItem.Icon2(
            drawableId = MapDrawables.ic_map_filter_mailbox_se_on,
            tintColor = Color2.tint,
            backgroundColor = Color2.background,
        )
    }
    // The distance is shown only when the user location is known; otherwise it stays null.
    val endContent = EndContent(distance = userLocation?.distanceLabel(mailbox.position))
    return LocationItem.MailBox(
        header = header,
        addressLine1 = addressLine1,
        addressLine2 = null,
        icon = icon,
        endContent = endContent,
        id = ZendeNoLocationId(mailbox.mailboxId, mailbox.countryCode, ZendeNoLocationId.LocationType.MailBox),
    )
}

private fun ServicePointClusterItem.createServicePointMarker(userLocation: LatLng?): LocationItem {
    return LocationItem.ServicePoint(
        header = name,
        addressLine1 = addressLine,
        addressLine2 = "$postalCode $city",
        icon = IconItem.Icon2(
            drawableId = MapDrawables.ic_map_filter_servicepoint_on,
            tintColor = Color2.tint,
            backgroundColor = Color2.background,
        ),
        endContent = EndContent(
            openInfo = if (isOpenAt(LocalTime2.now())) {
                // The open state is computed once, from the time the item is built, so a kept item
                // shows the same label until it is rebuilt.
                StringIds.open to ColorResIds.contentPositive
            } else {
                StringIds.closed to ColorResIds.contentAlert
            },
            distance = userLocation?.distanceLabel(position),
        ),
        id = ZendeNoLocationId(servicePointId, countryCode, ZendeNoLocationId.LocationType.ServicePoint),
    )
}

/**
 * Parcel-box cluster items use the same layout as service points, but with their own icon and the
 * JalleVan id type, which showLocationDetails later uses to pick the details input.
 */
private fun ServicePointClusterItem.createSydaTixItem(userLocation: LatLng?): LocationItem {
    return LocationItem.JalleVan(
        header = name,
        addressLine1 = addressLine,
        addressLine2 = "$postalCode $city",
        icon = IconItem.Icon2(
            drawableId = MapDrawables.ic_map_filter_sydatix_on,
            tintColor = Color2.tint,
            backgroundColor = Color2.background,
        ),
        endContent = EndContent(
            openInfo = if (isOpenAt(LocalTime2.now())) {
                StringIds.open to ColorResIds.contentPositive
            } else {
                StringIds.closed to ColorResIds.contentAlert
            },
            distance = userLocation?.distanceLabel(position),
        ),
        id = ZendeNoLocationId(servicePointId, countryCode, ZendeNoLocationId.LocationType.JalleVan),
    )
}
