/*
 * A source that emits values repeatedly as a flow.
 */
package com.zendeno.livetracking.repositories

import kotlinx.coroutines.flow.Flow

internal interface Poller<Data> {
    fun poll(): Flow<Data>
}
