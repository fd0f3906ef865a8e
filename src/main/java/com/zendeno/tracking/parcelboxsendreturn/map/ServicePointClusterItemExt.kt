/*
 * Turns a map cluster item into a drop-off list row. It measures the distance from the user, when
 * a location is known, and from an anchor position, and it checks whether the point is open now in
 * the device time zone. The point type picks the row kind: bookable types get availability and a
 * flag for a missing latest drop-off time, and all others get a Pakkeboks flag.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.google.android.gms.maps.model.LatLng
import app.util.distanceBetweenMeters as distanceTo
import com.zendeno.location.DistributionPointType
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.map.ui.map.isOpen
import com.zendeno.tracking.parcelboxsendreturn.Availability
import com.zendeno.tracking.parcelboxsendreturn.repository.isBookable
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Maps a cluster item to a list row: bookable points become JalleVan rows, all others
 * ServicePoint rows.
 */
fun ServicePointClusterItem.toDropOffSheetListItem(
    currentLocation: LatLng?,
    availability: Availability?,
    anchorPosition: LatLng
): DropOffListItem {
    // Null when no current location is known, so the row then shows no distance from the user.
    val distanceToCurrentLocation = currentLocation?.let { currentLoc ->
        currentLoc.distanceTo(position)
    }

    // Always computed, because the anchor position is non-null.
    val distanceFromAnchor = anchorPosition.distanceTo(position)

    // Only JalleVan rows carry availability and the latest drop-off time flag.
    if (distributionPointType.isBookable()) {
        // Address lines join fields with a space, so street "Storgata" and number "5" give
        // "Storgata 5"; unavailable is true when latestDropOffTime is null.
        return DropOffListItem.JalleVan(
            servicePointId = servicePointId,
            distanceInMeters = distanceToCurrentLocation,
            distanceFromAnchor = distanceFromAnchor,
            addressLine1 = "$streetName $streetNumber",
            addressLine2 = "$postalCode $city",
            name = name,
            isOpen = isOpen(
                LocalTime.now(ZoneId.systemDefault()),
                openingHourFrom1,
                openingHourTo1,
                openingHourFrom2,
                openingHourTo2,
                specialDate
            ),
            countryCode = countryCode,
            availability = availability,
            unavailable = latestDropOffTime == null
        )
    } else {
        // Same open check as the bookable branch, made against the wall-clock time when the row is
        // built.
        val servicePointOpen = isOpen(
            LocalTime.now(ZoneId.systemDefault()),
            openingHourFrom1,
            openingHourTo1,
            openingHourFrom2,
            openingHourTo2,
            specialDate
        )

        // isOldPakkeBoks is true only for the Pakkeboks type; it marks that kind of point without
        // making it a JalleVan row.
        return DropOffListItem.ServicePoint(
            servicePointId = servicePointId,
            distanceInMeters = distanceToCurrentLocation,
            distanceFromAnchor = distanceFromAnchor,
            addressLine1 = "$streetName $streetNumber",
            addressLine2 = "$postalCode $city",
            name = name,
            isOpen = servicePointOpen,
            countryCode = countryCode,
            isPakkeBoks = distributionPointType == DistributionPointType.Pakkeboks
        )
    }
}
