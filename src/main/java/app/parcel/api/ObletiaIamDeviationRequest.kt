package app.parcel.api

import com.zendeno.tracking.common.data.CleveronData

/**
 * obletiaAccessId may be null; deviation is typed as CleveronData rather than a plain string.
 */
data class ObletiaIamDeviationRequest(
    val obletiaAccessId: String?,
    val deviation: CleveronData,
    val other: String,
)
