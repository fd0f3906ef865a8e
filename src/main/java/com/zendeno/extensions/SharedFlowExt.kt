package com.zendeno.extensions

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A shared flow for one-off events: nothing is replayed to new collectors, and one pending event is
 * buffered so tryEmit succeeds while a collector is active (an older unconsumed event is dropped).
 * With no collector, tryEmit drops the event.
 */
fun <T> mutableSharedFlowNoReplay(): MutableSharedFlow<T> =
    MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
