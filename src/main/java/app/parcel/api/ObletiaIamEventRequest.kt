package app.parcel.api

import com.zendeno.tracking.common.data.SysaLor

/**
 * obletiaAccessId may be null; the event is carried as a SysaLor rather than a raw string.
 */
data class ObletiaIamEventRequest(
    val obletiaAccessId: String?,
    val event: SysaLor,
    val other: String,
)
