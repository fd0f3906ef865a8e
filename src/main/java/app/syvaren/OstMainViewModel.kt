/*
 * Combines an enabled flag, whether the cart has items and a loading flow into one eagerly shared
 * Boolean that is true while loading, or when enabled and the cart has items.
 */
package app.syvaren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class OstMainViewModel(
    ostPreferences: OstPreferences,
    private val stateHolder: OstSelectionStateHolder
) : ViewModel() {

    private var enabledFlag = false
    /**
     * Starts enabled only when no cart id is in progress. With a stored id, the result stays false
     * until loading starts, or until the cart has had items and then empties.
     */
    private val enabledState = MutableStateFlow(ostPreferences.cartIdInProgress == null)

    private val stateFlow = combine(
        enabledState,
        stateHolder.getCartFlow().map { it?.items?.isNotEmpty() ?: false }.onEach {
            // Once the cart has had items, emptying it re-enables the state
            if (it) {
                enabledFlag = true
            } else if (enabledFlag) {
                enabledState.value = true
            }
        },
        stateHolder.getLoadingFlow()
    ) { flag, cart, isLoading ->
        flag && cart || isLoading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val state: StateFlow<Boolean> get() = stateFlow

    /**
     * Clears both loading and enabled, so the combined value falls to false until something
     * enables it again.
     */
    fun reset() {
        stateHolder.setLoading(false)
        enabledState.value = false
    }
}
