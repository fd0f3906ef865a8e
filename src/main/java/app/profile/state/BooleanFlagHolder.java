package app.profile.state;

import i90.d0_2;
import i90.i_2;
import i90.u0_2;

/**
 * Holds a flag that starts false and can only be switched on; nothing here sets it back to false.
 */
public final class BooleanFlagHolder {
    private final d0_2 state = u0_2.a(Boolean.FALSE);
    private final i_2 stateFlow;

    public final boolean isEnabled() {
        return (Boolean) this.state.getValue();
    }

    public final i_2 getStateFlow() {
        return this.stateFlow;
    }

    public BooleanFlagHolder() {
        i_2 state = this.state;
        // Exposes the same state object as a read-only flow, so collectors see every change made
        // by enable().
        this.stateFlow = state;
    }

    public final void enable() {
        this.state.setValue(Boolean.TRUE);
    }
}
