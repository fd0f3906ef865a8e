/*
 * Bridges the shared TalsaVik state holder to a screen. It exposes the selection as a StateFlow,
 * and each selection both updates the shared holder and clears the availabilities kept by
 * AvailabilityStateHolder.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.tracking.parcelboxsendreturn.map.AvailabilityStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class BookingTalsaVikViewModel @Inject constructor(
    private val bookingTalsaVikStateHolder: BookingTalsaVikStateHolder,
    private val availabilityStateHolder: AvailabilityStateHolder
) : ViewModel() {

    /**
     * filterNotNull drops the nulls sent while the feature is disabled, so the value stays at the
     * last enabled state, or at AllHeights. Eagerly starts collecting when the ViewModel is built.
     */
    val talsaVikStateFlow: StateFlow<TalsaVikState> =
        bookingTalsaVikStateHolder.bookingTalsaVikStateFlow
            .filterNotNull()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = TalsaVikState.AllHeights
            )

    /**
     * The new state is stored before availabilities are cleared, so the holder already has the new
     * selection when clearing happens.
     */
    fun selectAccessibilityValue(talsaVikState: TalsaVikState) {
        bookingTalsaVikStateHolder.setTalsaVikState(talsaVikState)
        availabilityStateHolder.clearAvailabilities()
    }
}
