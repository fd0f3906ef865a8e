/*
 * Models the item shown in the detail view as either a generic service point or a JalleVan box
 * location, which share name, address and opening-hours fields. The JalleVan variant also carries
 * reservation state (compartments, selected size, loading and error) and derives availability and
 * selectability from it.
 */
package app.dropoff.detail

import app.delivery3.LabelType
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.tracking.parcelboxsendreturn.Compartment

sealed class ServicePointItem {
    abstract val servicePointName: String
    abstract val openingHours: List<ScheduleWithIconState>?
    abstract val streetAddress: String
    abstract val postalCode: String
    abstract val city: String

    data class ServicePoint(
        override val openingHours: List<ScheduleWithIconState>?,
        val servicePointId: String,
        val countryCode: String,
        override val servicePointName: String,
        override val streetAddress: String,
        override val postalCode: String,
        override val city: String,
        val isPakkeBoks: Boolean,
        val isOpen: Boolean?,
        val collectHours: List<ScheduleWithIconState>?,
    ) : ServicePointItem()

    data class JalleVan(
        override val openingHours: List<ScheduleWithIconState>?,
        override val servicePointName: String,
        override val city: String,
        override val streetAddress: String,
        val servicePointId: String,
        override val postalCode: String,
        val countryCode: String,
        val canBeSentFrom: Boolean,
        val compartments: List<Compartment>,
        val selectedCompartmentSize: BoxReservationSize?,
        val reservationMinutes: Int,
        val error: SendError?,
        val isOutDoor: Boolean?,
        val imageUrl: String?,
        val locationDescription: String?,
        val imageDescription: String?,
        val isLoading: Boolean,
        val accessibilityStringRes: Int?,
        val returnCodeType: LabelType,
    ) : ServicePointItem() {
        /**
         * Marker object that carries no detail; any non-null error counts as an error in
         * isSelectable.
         */
        object SendError

        /**
         * True only when the list is non-empty and every compartment has free space. An empty list
         * gives false here, although isSelectable treats it as not full.
         */
        fun allCompartmentsAvailable() =
            compartments.isNotEmpty() &&
                compartments.map { it.hasFreeCompartments }.all { it }

        /**
         * Selectable only when the box is not full (some compartment has free space), there is no
         * error and nothing is loading; an empty compartment list counts as not full.
         */
        fun isSelectable(): Boolean {
            val hasError = error != null
            // Example: two compartments, both without free space, give isFull true; one with
            // space, or none listed, gives false.
            val isFull = compartments.isNotEmpty() && compartments.none { it.hasFreeCompartments }
            return !isFull && !hasError && !isLoading
        }
    }
}
