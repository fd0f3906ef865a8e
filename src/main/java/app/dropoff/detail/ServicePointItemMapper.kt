/*
 * Turns a location ServicePoint plus reservation, image, loading and error state into the
 * ServicePointItem the detail view shows. createServicePointItem first settles the selected
 * compartment size, then resolves the image URL and localized description. It then branches on the
 * distribution point type: JalleVan locations get compartments, reservation and accessibility
 * fields, while other points get collect hours and a Pakkeboks flag. Both branches format opening
 * hours through the same helpers, using the held Context.
 */
package app.dropoff.detail

import android.content.Context
import androidx.annotation.StringRes
import app.talsavik.SheetHeight
import app.core.Language
import app.dropoff.detail.ServicePointItem.JalleVan
import app.location.ServicePointIcons
import app.resources2.StringIds
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointType
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import mapdetails.toOpeningRows
import mapdetails.toTimeRows
import jallevan.isJalleVanType
import sydatix.ServicePointImageChildData
import sydatix.ServicePointImageHelper

internal class ServicePointItemMapper (
    private val context: Context,
) {
    /**
     * The when has no else branch, so each new SheetHeight case needs a label here before this
     * compiles.
     */
    @StringRes
    private fun SheetHeight.toAccessibilityLabelRes(): Int = when (this) {
        SheetHeight.Middle -> StringIds.talsaVik_midSection_label
        SheetHeight.AllHeights -> StringIds.talsaVik_allHeights_label
    }

    fun createServicePointItem(
        size: BoxReservationSize?,
        servicePoint: ServicePoint,
        servicePointImage: ServicePointImageChildData?,
        reservation: BoxReservation?,
        reservationMinutes: Int,
        isLoading: Boolean,
        error: JalleVan.SendError?,
        sheetHeight: SheetHeight?,
        deliveryItem: DeliveryItem,
    ): ServicePointItem {
        // An explicit size argument always wins; otherwise a size may be derived from the
        // reservation. Example: size is null, the reservation compartments map to a size and
        // isLoading is true, so the result is null. With no reservation it also stays null.
        var selectedSize: BoxReservationSize? = size
        if (selectedSize == null) {
            // Preselect a size from the reservation only while there is no error and nothing is loading
            val reservationItems = reservation?.compartments
            if (reservationItems != null) {
                val firstSize = reservationItems.toBoxReservationSize()
                selectedSize = if (firstSize != null && error == null && !isLoading) {
                    firstSize
                } else {
                    null
                }
            }
        }

        // Both image fields are null when no image is given; the description uses the current app
        // language.
        val imageDescription = servicePointImage?.let { image ->
            ServicePointImageHelper.localizedDescription(
                image,
                Language.current()
            )
        }
        val servicePointImageUrl = servicePointImage?.variants?.regular
        val address = servicePoint.address

        // Only JalleVan-type points get reservation fields; everything else becomes a plain
        // ServicePoint.
        return if (isJalleVanType(servicePoint.distributionPointType)) {
            // Without a reservation the compartment list is empty, which isSelectable treats as
            // not full and allCompartmentsAvailable treats as false.
            val compartments = reservation?.compartments ?: emptyList()
            val locationDetail = servicePoint.locationDetail
            val openingHours = toOpeningRows(ServicePointIcons.mapOpeningHours(servicePoint.openingHours), context)
            // True only for Outdoor placement; any other value gives false.
            val isOutDoor = servicePoint.located == ServicePoint.PlacementType.Outdoor
            // Null when no sheet height is supplied.
            val accessibilityStringRes = sheetHeight?.toAccessibilityLabelRes()
            // Sending is possible only when the point lists drop-off times.
            val canBeSentFrom =
                isJalleVanType(servicePoint.distributionPointType) && servicePoint.dropOffTimes.isNotEmpty()

            JalleVan(
                openingHours = openingHours,
                servicePointName = servicePoint.name,
                city = address.city,
                streetAddress = address.streetAddress,
                servicePointId = servicePoint.servicePointId,
                postalCode = address.postalCode,
                countryCode = address.countryCode,
                canBeSentFrom = canBeSentFrom,
                compartments = compartments,
                selectedCompartmentSize = selectedSize,
                reservationMinutes = reservationMinutes,
                error = error,
                isOutDoor = isOutDoor,
                imageUrl = servicePointImageUrl,
                locationDescription = locationDetail,
                imageDescription = imageDescription,
                isLoading = isLoading,
                accessibilityStringRes = accessibilityStringRes,
                returnCodeType = deliveryItem.returnCodeType,
            )
        } else {
            val openingHours = toOpeningRows(ServicePointIcons.mapOpeningHours(servicePoint.openingHours), context)
            // Collect hours come from the drop-off times, not the opening hours.
            val collectHours = toTimeRows(ServicePointIcons.mapDropOffTimes(servicePoint.dropOffTimes), context)
            val isPakkeBoks = servicePoint.distributionPointType == ServicePointType.Pakkeboks
            ServicePointItem.ServicePoint(
                openingHours = openingHours,
                servicePointId = servicePoint.servicePointId,
                countryCode = address.countryCode,
                servicePointName = servicePoint.name,
                streetAddress = address.streetAddress,
                postalCode = address.postalCode,
                city = address.city,
                isPakkeBoks = isPakkeBoks,
                isOpen = servicePoint.isOpenNow,
                collectHours = collectHours,
            )
        }
    }
}
