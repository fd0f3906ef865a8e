/*
 * pulse() pushes a Unit into a shared flow with no replay, one buffer slot and drop-oldest
 * overflow, so tryEmit never fails. getEvents() hands that same flow out as a plain Flow, and a
 * pulse sent while nothing collects is lost.
 */
package app.delivery.util;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ShipmentEventChannel {
    private final MutableSharedFlow<Unit> mutableEvents =
            SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final Flow<Unit> events = mutableEvents;

    public final Flow<Unit> getEvents() {
        return this.events;
    }

    public final void pulse() {
        mutableEvents.tryEmit(Unit.INSTANCE);
    }
}
