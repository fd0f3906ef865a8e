package app.tracking.state

import app.di.Direction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Manages application state related to the Tracking Tab screen.
 *
 * It just stores the currently selected direction for the tab.
 */
class TrackingTabViewModel {
    private val mutableState = MutableStateFlow(initialTrackingTabState())
    val state: Flow<TrackingTabState> = mutableState

    fun setDirection(direction: Direction) {
        // Copies the current state so any fields added later keep their values.
        mutableState.value = mutableState.value.copy(direction = direction)
    }
}
