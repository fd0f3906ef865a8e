/*
 * Holds one service point with every field nullable, so missing values can be represented; dropOff
 * is what parseGuaranteedDropOff reads from.
 */
package app.environment

import com.zendeno.location.api.RemoteServicePointOpeningHours

data class RemoteServicePoint(
    val servicePointId: String?,
    val name: String?,
    val collection: Boolean?,
    val visitingAddress: RemoteServicePointAddress?,
    val coordinates: List<RemoteServicePointCoordinate>?,
    val openingHours: RemoteServicePointOpeningHours?,
    val dropOff: RemoteServicePointDropOff?,
    val type: RemoteType?,
    val locationDetail: String?,
    val eligibleParcelOutlet: List<RemoteServicePointEligibleParcelOutlet?>?,
)
