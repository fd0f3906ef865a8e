package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.common.data.BoxReservationSize
import com.zendeno.tracking.parcelboxsendreturn.Compartment

/**
 * Preselects the smallest size that has at least one available compartment, checked Small, then
 * Medium, then Large; an empty list or no available compartment gives null.
 */
fun List<Compartment>.preselectedCompartmentSize(): BoxReservationSize? {
    return when {
        // small
        this.any { (it.size == BoxReservationSize.Small && it.isAvailable) } -> BoxReservationSize.Small
        // medium
        this.any { (it.size == BoxReservationSize.Medium && it.isAvailable) } -> BoxReservationSize.Medium
        // large
        this.any { (it.size == BoxReservationSize.Large && it.isAvailable) } -> BoxReservationSize.Large
        // null
        else -> null
    }
}
