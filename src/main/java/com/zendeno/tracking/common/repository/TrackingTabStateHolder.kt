/*
 * Singleton holding one tab state that starts at initialState; setDirection replaces it with a
 * copy carrying the new direction.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.TrackingDirection
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class TrackingTabStateHolder @Inject constructor() {
    private val mutableStateFlow = MutableStateFlow(initialState)

    /**
     * Exposed as a plain Flow so observers can read the state but cannot write it.
     */
    val trackingTabStateFlow: Flow<TrackingTabState>
        get() = mutableStateFlow

    fun setDirection(direction: TrackingDirection) {
        val currentState = mutableStateFlow.value

        // StateFlow skips equal values, so setting the current direction again notifies no
        // collector.
        mutableStateFlow.value = currentState.copy(
            direction = direction,
        )
    }
}
