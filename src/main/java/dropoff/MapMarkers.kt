/*
 * Turns a clustered map service point into a PickupPoint for display. The subtype is chosen by the
 * point's distribution type. Both branches compute a distance from the user, a distance from the
 * anchor position, two formatted address lines and an open-now flag from two opening-hour ranges
 * and a special date.
 */
package dropoff

import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePointType
import app.mailbox.ServicePointClusterItem
import app.mailbox.ServicePointMapUtils
import app.returns.Availability
import app.servicepoints.isJalleVan
import app.util.distanceBetweenMeters

internal fun ServicePointClusterItem.toMarkerItem(
    userLocation: LatLng?,
    availability: Availability?,
    anchorPosition: LatLng,
): PickupPoint {
    // Stays null when no user location is known, so knownDistanceMeters is null instead of a
    // made-up distance.
    val distanceFromUser = userLocation?.let { userLocation ->
        distanceBetweenMeters(userLocation, this.position)
    }

    // Always computed, because anchorPosition is non-null. It measures the distance to the given
    // anchor, which is separate from the user's position.
    val distanceFromCenter = distanceBetweenMeters(anchorPosition, this.position)

    // Only the JalleVan branch uses availability and isUnavailable, which is true when
    // latestDropOffTime is null. The ServicePoint branch drops availability and sets isPakkeBoks
    // only for the Pakkeboks type.
    return if (distributionPointType.isJalleVan()) {
        PickupPoint.JalleVan(
            servicePointId = servicePointId,
            knownDistanceMeters = distanceFromUser,
            distanceFromMapCenterMeters = distanceFromCenter,
            addressLine1 = "$streetName $streetNumber",
            addressLine2 = "$postalCode $city",
            address = name,
            isOpenNow = ServicePointMapUtils.isOpenNow(
                time = ab0.g_2.M(ab0.p_2.x()),
                openingHourFrom1 = openingHourFrom1,
                openingHourTo1 = openingHourTo1,
                openingHourFrom2 = openingHourFrom2,
                openingHourTo2 = openingHourTo2,
                specialDate = specialDate,
            ),
            countryCode = countryCode,
            signature = availability,
            isUnavailable = latestDropOffTime == null,
        )
    } else {
        PickupPoint.ServicePoint(
            servicePointId = servicePointId,
            knownDistanceMeters = distanceFromUser,
            distanceFromMapCenterMeters = distanceFromCenter,
            addressLine1 = "$streetName $streetNumber",
            addressLine2 = "$postalCode $city",
            address = name,
            isOpenNow = ServicePointMapUtils.isOpenNow(
                time = ab0.g_2.M(ab0.p_2.x()),
                openingHourFrom1 = openingHourFrom1,
                openingHourTo1 = openingHourTo1,
                openingHourFrom2 = openingHourFrom2,
                openingHourTo2 = openingHourTo2,
                specialDate = specialDate,
            ),
            countryCode = countryCode,
            isPakkeBoks = distributionPointType == ServicePointType.Pakkeboks,
        )
    }
}
