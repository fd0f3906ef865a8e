/*
 * Holds the state for a detail screen about a place, with its id, country, name, opening hours and
 * address shared by both variants. ServicePoint adds open status, collect hours and the
 * isPakkeBoks flag. JalleVan adds booking data: compartments, selected size, reservation minutes,
 * loading and error. From its compartments and flags, JalleVan works out whether it is fully
 * booked and whether the reserve button shows.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import androidx.annotation.StringRes
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.data.ReturnCodeType
import com.zendeno.map.ui.details.MapDetailsViewState.TimeRow
import com.zendeno.tracking.parcelboxsendreturn.Compartment

/**
 * Each subclass overrides these open fields in its own constructor and passes the same values to
 * this constructor, so code holding the base type can read them from either variant.
 */
sealed class DetailViewState(
    open val servicePointId: String,
    open val countryCode: String,
    open val servicePointName: String,
    open val openingHours: List<TimeRow>?,
    open val streetAddress: String,
    open val postalCode: String,
    open val city: String,
) {

    /**
     * isOpen and collectHours are nullable, so this state can exist without them.
     */
    data class ServicePoint(
        override val openingHours: List<TimeRow>?,
        override val servicePointId: String,
        override val countryCode: String,
        override val servicePointName: String,
        override val streetAddress: String,
        override val postalCode: String,
        override val city: String,
        val isPakkeBoks: Boolean,
        val isOpen: Boolean?,
        val collectHours: List<TimeRow>?,
    ) : DetailViewState(
        servicePointId = servicePointId,
        countryCode = countryCode,
        servicePointName = servicePointName,
        openingHours = openingHours,
        streetAddress = streetAddress,
        postalCode = postalCode,
        city = city,
    )

    /**
     * A new JalleVan starts in the loading state with no compartments, no selected size, no error
     * and zero reservation minutes.
     */
    data class JalleVan(
        override val openingHours: List<TimeRow>?,
        override val servicePointName: String,
        override val city: String,
        override val streetAddress: String,
        override val servicePointId: String,
        override val postalCode: String,
        override val countryCode: String,
        val canBeSentFrom: Boolean,
        val compartments: List<Compartment> = emptyList(),
        val selectedCompartmentSize: BoxReservationSize? = null,
        val reservationMinutes: Int = 0,
        val error: TechnicalError? = null,
        val isOutDoor: Boolean? = null,
        val imageUrl: String? = null,
        val locationDescription: String? = null,
        val imageDescription: String? = null,
        val isLoading: Boolean = true,
        @StringRes val accessibilityStringRes: Int? = null,
        val returnCodeType: ReturnCodeType,
    ) : DetailViewState(
        servicePointId = servicePointId,
        countryCode = countryCode,
        servicePointName = servicePointName,
        openingHours = openingHours,
        streetAddress = streetAddress,
        postalCode = postalCode,
        city = city
    ) {

        // A single object with no fields, so error is either null or this one marker and carries
        // no detail about the failure.
        object TechnicalError

        // An empty compartment list does not count as fully booked
        val isFullyBooked: Boolean
            get() = compartments.isNotEmpty() && compartments.map { it.hasFreeCompartments() }
                .none { it }

        // The default isLoading of true keeps the button hidden in a new state until a copy sets
        // isLoading to false with no error and free space.
        fun shouldReserveButtonBeVisible(): Boolean = !isFullyBooked && error == null && !isLoading
    }
}
