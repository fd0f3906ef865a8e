/*
 * Holds the selected sheet height in a MutableStateFlow that starts at AllHeights. It exposes the
 * height through a wrapping Flow that replaces each value with null when the country is not
 * listed. The listing check runs on every emission, so a change in listing shows only with the
 * next emitted value.
 */
package app.dropoff.detail

import app.talsavik.CountryWarningChecker
import app.talsavik.SheetHeight
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TalsaVikStateHolder(
    private val talsaVikRemoteConfigRepository: CountryWarningChecker,
) {
    private val mutableState = MutableStateFlow<SheetHeight>(SheetHeight.AllHeights)

    /**
     * [accessibleStateFlow] will emit null if the country is not listed,
     * otherwise, it will reflect the measurement that the user has selected.
     */
    val accessibleStateFlow: Flow<SheetHeight?> = AccessibleStateFlow(mutableState, this)

    fun updateState(talsaVikState: SheetHeight) {
        // Replaces the value outright; the StateFlow skips emitting when the new height equals the
        // current one.
        mutableState.update { talsaVikState }
    }

    private class AccessibleStateFlow(
        private val upstream: Flow<SheetHeight>,
        private val stateHolder: TalsaVikStateHolder,
    ) : Flow<SheetHeight?> {
        override suspend fun collect(collector: FlowCollector<SheetHeight?>) {
            upstream.collect(AccessibleStateCollector(collector, stateHolder))
        }

        private class AccessibleStateCollector(
            private val downstream: FlowCollector<SheetHeight?>,
            private val stateHolder: TalsaVikStateHolder,
        ) : FlowCollector<SheetHeight?> {
            override suspend fun emit(value: SheetHeight?) {
                // The listing is checked for each value at collection time, not cached.
                val listed = stateHolder.talsaVikRemoteConfigRepository.isCountryListed()
                downstream.emit(if (listed) value else null)
            }
        }
    }
}
