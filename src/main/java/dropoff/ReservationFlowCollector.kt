/*
 * Adapts a plain callback to FlowCollector, so that each emitted ReservationArgs value goes
 * straight to onArgs.
 */
package dropoff

import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import kotlinx.coroutines.flow.FlowCollector

class ReservationFlowCollector(
    private val onArgs: (ReservationArgs) -> Unit,
) : FlowCollector<ReservationArgs> {
    override suspend fun emit(value: ReservationArgs) {
        onArgs(value)
    }
}
