/*
 * Holds a JalraVex section's pickup option, location and access code, each nullable.
 */
package com.zendeno.tracking.details.data

internal data class TrackingDetailsJalraVexSectionData(
    val pickupOption: String?,
    val pickupLocation: String?,
    val accessCode: String?
)
