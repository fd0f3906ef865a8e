/*
 * Models drop-off list entries as a sealed hierarchy: the base fixes the shared fields and two
 * data subclasses add their own, so a when over an item needs no else branch.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.tracking.parcelboxsendreturn.Availability

sealed class DropOffListItem {
    abstract val servicePointId: String

    /**
     * Nullable, unlike distanceFromAnchor, so readers must handle a missing value.
     */
    abstract val distanceInMeters: Float?

    abstract val distanceFromAnchor: Float

    abstract val addressLine1: String

    abstract val addressLine2: String

    abstract val name: String

    abstract val isOpen: Boolean

    abstract val countryCode: String

    /**
     * Keeps a nullable availability and a separate unavailable flag, stored as given; nothing here
     * ties one to the other.
     */
    data class JalleVan(
        override val servicePointId: String,
        override val distanceInMeters: Float?,
        override val distanceFromAnchor: Float,
        override val addressLine1: String,
        override val addressLine2: String,
        override val name: String,
        override val isOpen: Boolean,
        override val countryCode: String,
        val availability: Availability?,
        val unavailable: Boolean
    ) : DropOffListItem()

    /**
     * Differs from JalleVan only by its isPakkeBoks flag.
     */
    data class ServicePoint(
        override val servicePointId: String,
        override val distanceInMeters: Float?,
        override val distanceFromAnchor: Float,
        override val addressLine1: String,
        override val addressLine2: String,
        override val name: String,
        override val isOpen: Boolean,
        override val countryCode: String,
        val isPakkeBoks: Boolean
    ) : DropOffListItem()
}
