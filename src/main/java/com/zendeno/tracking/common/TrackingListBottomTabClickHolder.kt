/*
 * Relays bottom-tab clicks from sendBottomTabClicked to every current collector of
 * bottomTabClickFlow.
 */
package com.zendeno.tracking.common

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class TrackingListBottomTabClickHolder @Inject constructor() {
    private val mutableBottomTabClicks = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val bottomTabClicks: Flow<Unit> = mutableBottomTabClicks

    val bottomTabClickFlow: Flow<Unit>
        get() = bottomTabClicks

    fun sendBottomTabClicked() {
        // One spare slot with DROP_OLDEST means tryEmit always succeeds without suspending; clicks
        // sent while nothing collects are lost, since replay is zero.
        mutableBottomTabClicks.tryEmit(Unit)
    }
}
