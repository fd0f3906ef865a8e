package com.salesforce.android.smi.core.internal.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A reusable base class for building coroutine flows backed by a [kotlinx.coroutines.flow.MutableSharedFlow]
 *
 * @param T Event Type for this flow
 * @param replay Number of values replayed to new collectors.
 * @param bufferOverflow Configures an operation to take when the buffer is full.
 */
internal abstract class AbstractEventFlow<T>(
    replay: Int = 1,
    bufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
) {
    /**
     * With the default DROP_OLDEST overflow the buffer never suspends, so tryEmit always succeeds;
     * replay 1 keeps only the latest event for late collectors.
     */
    private val mutableFlow = MutableSharedFlow<T>(replay = replay, onBufferOverflow = bufferOverflow)

    /**
     * Public access to the stream
     */
    val flow: SharedFlow<T> = mutableFlow.asSharedFlow()

    /**
     * Emit an Event
     */
    fun sendEvent(event: T) = mutableFlow.tryEmit(event)
}
