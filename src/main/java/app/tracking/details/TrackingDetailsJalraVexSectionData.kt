/*
 * Carries optional returns pickup fields that createPickupSection renders as labelled rows.
 */
package app.tracking.details

internal data class TrackingDetailsJalraVexSectionData(
    val pickupOption: String?,
    val pickupLocation: String?,
    val accessCode: String?,
)
