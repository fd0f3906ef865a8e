/*
 * Holds a nullable Boolean in a MutableStateFlow that starts at null. Writers call
 * setMutableState, and readers observe the read-only StateFlow view of the same flow.
 */
package app.supportchat.banner;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ObservableState {

    private final MutableStateFlow<Boolean> _mutableState = StateFlowKt.MutableStateFlow(null);

    private final StateFlow<Boolean> state = _mutableState;

    public final StateFlow<Boolean> getState() {
        return state;
    }

    public final void setMutableState(Boolean value) {
        this._mutableState.setValue(value);
    }
}
