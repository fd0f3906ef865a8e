/*
 * Exposes the sheet height from TalsaVikStateHolder as a StateFlow. On each user change it writes
 * the new height to the holder and then clears the ServicePointCache.
 */
package app.dropoff.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talsavik.SheetHeight
import dropoff.ServicePointCache
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class BookingTalsaVikViewModel(
    private val bookingTalsaVikStateHolder: TalsaVikStateHolder,
    private val availabilityStateHolder: ServicePointCache
) : ViewModel() {
    /**
     * Starts as AllHeights until upstream emits. distinctUntilChanged drops repeats, such as
     * successive nulls while the country is unlisted.
     */
    val state = bookingTalsaVikStateHolder.accessibleStateFlow
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            SheetHeight.AllHeights,
        )

    fun onTalsaVikStateChanged(talsaVikState: SheetHeight) {
        bookingTalsaVikStateHolder.updateState(talsaVikState)
        availabilityStateHolder.clear()
    }
}
