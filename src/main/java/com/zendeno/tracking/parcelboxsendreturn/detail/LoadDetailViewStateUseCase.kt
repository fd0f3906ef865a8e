/*
 * Builds the detail screen state for one service point. Bookable distribution points become a
 * JalleVan state with compartments, a preselected size, reservation time, image and accessibility
 * data. All other points become a plain ServicePoint state with opening and drop-off hours.
 * Opening hours are grouped into runs of consecutive days with equal times, then formatted into
 * rows through the application context. The caller's loading and error flags also decide whether a
 * compartment size is preselected.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import android.content.Context

import androidx.annotation.StringRes

import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.data.ReturnCodeType
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePointType
import com.zendeno.location.ServicePoint
import com.zendeno.location.groupConsecutiveDaysWithSameDropOffTime
import com.zendeno.location.groupConsecutiveDaysWithSameOpeningHours
import com.zendeno.map.ui.details.toDropOffTimeRows
import com.zendeno.map.ui.details.toOpeningTimeRows
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.sydatix.common.repositories.ServicePointImageChildData
import com.zendeno.sydatix.common.repositories.getLocalisedDescription
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import com.zendeno.tracking.parcelboxsendreturn.repository.isBookable

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * The application context is the only field and is used to format the hour rows, so one instance
 * can build any number of states.
 */
class LoadDetailViewStateUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * The when has no else branch, so it must cover every TalsaVikState constant, and adding a
     * constant breaks compilation here.
     */
    @StringRes
    private fun accessibilityLabelResId(talsaVikState: TalsaVikState) =
        when (talsaVikState) {
            TalsaVikState.Middle -> R.string.talsaVik_midSection_label
            TalsaVikState.AllHeights -> R.string.talsaVik_allHeights_label
        }

    operator fun invoke(
        chosenCompartmentSize: BoxReservationSize?,
        servicePoint: ServicePoint,
        imageChildData: ServicePointImageChildData?,
        compartmentsInfo: CompartmentsInfo?,
        minutesToLocalExpirationAfterReservation: Int,
        isLoading: Boolean,
        error: DetailViewState.JalleVan.TechnicalError?,
        talsaVikValue: TalsaVikState?,
        deliveryItem: DeliveryItem
    ): DetailViewState {
        // A size the user already chose always wins. Otherwise a size is preselected only when
        // there is no error and nothing is loading. For example, with no chosen size and isLoading
        // true the result is null, and with Small full but Medium free it is Medium.
        val selectedCompartmentSize = chosenCompartmentSize ?: compartmentsInfo?.compartments
            ?.takeIf { error == null }
            ?.takeIf { !isLoading }
            ?.preselectedCompartmentSize()
        // Null when there is no image data; otherwise the description is taken in the app's
        // current language.
        val localizedDescription = imageChildData?.let {
            it.getLocalisedDescription(ZendeNoLanguage.currentLanguage)
        }
        val variants = imageChildData?.variants
        // Bookable distribution points get the compartment-picking parcel box state; every other
        // type gets the plain service point state.
        // ServicePoint holds the location ServicePointType; isBookable is declared on the
        // same-named constants of DistributionPointType.
        val isBookable = DistributionPointType.valueOf(servicePoint.distributionPointType.name).isBookable()
        return if (isBookable) {
            // Parcelboxes
            DetailViewState.JalleVan(
                compartments = compartmentsInfo?.compartments ?: emptyList(),
                openingHours = servicePoint.openingHours.groupConsecutiveDaysWithSameOpeningHours().toOpeningTimeRows(context),
                isOutDoor = servicePoint.located?.let { it == ServicePoint.PlacementType.Outdoor },
                accessibilityStringRes = talsaVikValue?.let(::accessibilityLabelResId),
                servicePointName = servicePoint.name,
                city = servicePoint.address.city,
                streetAddress = servicePoint.address.streetLine,
                postalCode = servicePoint.address.postalCode,
                canBeSentFrom = isBookable && servicePoint.dropOffTimes.isNotEmpty(),
                servicePointId = servicePoint.servicePointId,
                countryCode = servicePoint.address.countryCode,
                selectedCompartmentSize = selectedCompartmentSize,
                reservationMinutes = minutesToLocalExpirationAfterReservation,
                error = error,
                imageUrl = variants?.regular,
                locationDescription = servicePoint.locationDetail,
                imageDescription = localizedDescription,
                isLoading = isLoading,
                returnCodeType = ReturnCodeType.valueOf(deliveryItem.returnCodeType.name)
            )
        } else {
            // Non-bookable points carry no compartment, reservation or image fields, and their
            // drop-off times become collect hours grouped like the opening hours.
            DetailViewState.ServicePoint(
                openingHours = servicePoint.openingHours
                    .groupConsecutiveDaysWithSameOpeningHours()
                    .toOpeningTimeRows(context),
                servicePointName = servicePoint.name,
                streetAddress = servicePoint.address.streetLine,
                postalCode = servicePoint.address.postalCode,
                city = servicePoint.address.city,
                isPakkeBoks = servicePoint.distributionPointType == ServicePointType.Pakkeboks,
                isOpen = servicePoint.isOpenNow,
                servicePointId = servicePoint.servicePointId,
                countryCode = servicePoint.address.countryCode,
                collectHours = servicePoint.dropOffTimes
                    .groupConsecutiveDaysWithSameDropOffTime()
                    .toDropOffTimeRows(context)
            )
        }
    }
}
