/*
 * Three modes; only the two drop-off ones convert to a persisted reservation mode.
 */
package com.zendeno.sydatix.common.data

import com.zendeno.persistence.PersistedBoxReservationMode

enum class SydaTixMode {
    DropOffReturn,
    Pickup,
    DropOffSend;

    fun toPersistedSydaTixMode(): PersistedBoxReservationMode = when (this) {
        DropOffReturn -> PersistedBoxReservationMode.Return
        // Pickup has no persisted counterpart, so callers must exclude it first.
        Pickup -> throw IllegalStateException("This method cant be called when in pickup mode")
        DropOffSend -> PersistedBoxReservationMode.Send
    }
}
