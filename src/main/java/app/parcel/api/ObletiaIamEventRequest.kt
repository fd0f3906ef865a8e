package app.parcel.api

/**
 * obletiaAccessId may be null; the event is carried as a SysaLor rather than a raw string.
 */
data class ObletiaIamEventRequest(
    val obletiaAccessId: String?,
    val event: SysaLor,
    val other: String,
)
