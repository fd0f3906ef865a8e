/*
 * Keeps one app-wide selected TalsaVikState and exposes it through a flow gated by the remote
 * config flag. Callers write with setTalsaVikState and read bookingTalsaVikStateFlow, which checks
 * the flag again for each emitted state.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository
import com.zendeno.profile.userpreferences.TalsaVikState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@Singleton
class BookingTalsaVikStateHolder @Inject constructor(
    private val talsaVikRemoteConfigRepository: TalsaVikRemoteConfigRepository
) {
    /**
     * Starts at AllHeights. Because StateFlow skips values equal to the current one, setting the
     * same state twice emits nothing the second time.
     */
    private val talsaVikStateFlow: MutableStateFlow<TalsaVikState> =
        MutableStateFlow(TalsaVikState.AllHeights)

    // Emits null while the booking box accessibility feature is disabled
    @Suppress("MaxLineLength")
    val bookingTalsaVikStateFlow: Flow<TalsaVikState?> = talsaVikStateFlow.map { state ->
        if (talsaVikRemoteConfigRepository.isBookingTalsaVikEnabled()) {
            state
        } else {
            null
        }
    }

    fun setTalsaVikState(talsaVikState: TalsaVikState) {
        talsaVikStateFlow.value = talsaVikState
    }
}
