/*
 * Hands each ReservationArgs that a collected flow emits to onArgs, in order, on the collecting
 * coroutine.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationArgsCollector(private val onArgs: (ReservationArgs) -> Unit) : FlowCollector<ReservationArgs> {
    override suspend fun emit(value: ReservationArgs) {
        onArgs(value)
    }
}
