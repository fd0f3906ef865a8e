/*
 * Immutable screen state for the relocation overview; its defaults of an empty list, a null
 * current name and both flags false form the view model's initial value.
 */
package app.flags4

import com.zendeno.location.ServicePointType

data class RelocateParcelOverviewViewState(
    val currentLocationName: String? = null,
    val newLocations: List<NewLocationData> = listOf(),
    val hasAcceptedTerms: Boolean = false,
    val termsError: Boolean = false
) {
    data class NewLocationData(
        val newLocationName: String?,
        val newLocationServicePointId: String,
        val newLocationCountryCode: String,
        val newLocationDistributionPointType: ServicePointType,
    )
}
