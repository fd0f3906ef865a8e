/*
 * Picks the compartment size to preselect when the user has chosen none.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.common.data.BoxReservationSize
import com.zendeno.tracking.parcelboxsendreturn.Compartment

/**
 * Checks sizes from smallest to largest and returns the first one with a free compartment. If
 * Small is full and Medium is free, it returns Medium, and an empty list gives null.
 */
fun List<Compartment>.preselectedCompartmentSize(): BoxReservationSize? {
    return when {
        // small
        this.any { (it.size == BoxReservationSize.Small && it.hasFreeCompartments()) } -> BoxReservationSize.Small
        // medium
        this.any { (it.size == BoxReservationSize.Medium && it.hasFreeCompartments()) } -> BoxReservationSize.Medium
        // large
        this.any { (it.size == BoxReservationSize.Large && it.hasFreeCompartments()) } -> BoxReservationSize.Large
        // null
        else -> null
    }
}
