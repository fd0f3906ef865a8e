/*
 * Closed set of availability outcomes for one service point, each carrying its id; only Available
 * also holds the id of a locked space.
 */
package com.zendeno.tracking.parcelboxsendreturn

sealed class Availability(open val servicePointId: String) {

    data class Available(
        override val servicePointId: String,
        val lockedSpaceId: String,
    ) : Availability(servicePointId)

    data class FullyBooked(override val servicePointId: String) : Availability(servicePointId)

    data class Error(override val servicePointId: String) : Availability(servicePointId)

    data class Unknown(override val servicePointId: String) : Availability(servicePointId)
}
