package com.zendeno.tracking.common.ui.parcelboxreturn

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.minutes

/**
 * Emits a refresh tick every minute, starting immediately. The emitted value is the minute index.
 */
fun jalleVanReturnExpiryRefreshFlow(): Flow<Long> = flow {
    // The tick is emitted before the first delay, so a collector refreshes at once; the flow never
    // completes on its own and stops only when collection is cancelled.
    var tick = 0L
    while (true) {
        emit(tick)
        tick++
        delay(1.minutes)
    }
}
