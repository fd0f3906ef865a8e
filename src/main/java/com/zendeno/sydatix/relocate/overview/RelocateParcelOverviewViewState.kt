/*
 * Immutable state holding a current location name, candidate new locations and two terms flags.
 */
package com.zendeno.sydatix.relocate.overview

import com.zendeno.location.DistributionPointType

/**
 * Every field has a default, so a no-argument instance is empty with both flags false.
 */
data class RelocateParcelOverviewViewState(
    val currentLocationName: String? = null,
    val newLocations: List<NewLocationData> = listOf(),
    val hasAcceptedTerms: Boolean = false,
    val termsError: Boolean = false,
) {
    /**
     * Only the name may be null.
     */
    data class NewLocationData(
        val newLocationName: String?,
        val newLocationServicePointId: String,
        val newLocationCountryCode: String,
        val newLocationDistributionPointType: DistributionPointType,
    )
}
