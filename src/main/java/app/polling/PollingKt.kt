package app.polling

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.minutes

/**
 * Emits an increasing counter, starting at 0, once a minute.
 */
fun minuteTicks(): Flow<Long> = flow {
    var counter = 0L
    while (true) {
        // The counter is emitted before the first delay, so 0 arrives as soon as collection
        // starts.
        emit(counter++)
        delay(1.minutes)
    }
}
