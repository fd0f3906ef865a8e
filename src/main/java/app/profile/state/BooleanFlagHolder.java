/*
 * Holds a boolean that starts false and can only be switched to true, readable at once or observed
 * as a StateFlow.
 */
package app.profile.state;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BooleanFlagHolder {
    private final MutableStateFlow<Boolean> state = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final StateFlow<Boolean> stateFlow;

    public final boolean isEnabled() {
        return this.state.getValue();
    }

    public final StateFlow<Boolean> getStateFlow() {
        return this.stateFlow;
    }

    public BooleanFlagHolder() {
        // stateFlow is the same flow object, typed read-only so collectors are not handed its
        // setter.
        StateFlow<Boolean> state = this.state;
        this.stateFlow = state;
    }

    public final void enable() {
        this.state.setValue(Boolean.TRUE);
    }
}
