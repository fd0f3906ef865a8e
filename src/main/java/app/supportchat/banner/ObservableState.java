package app.supportchat.banner;

import i90.d0_2;
import i90.s0_2;
import i90.u0_2;

/**
 * Holds a nullable Boolean state that starts as null; read through getState, written only through
 * setMutableState.
 */
public final class ObservableState {

    private final d0_2 _mutableState = u0_2.a(null);

    private final s0_2 state = _mutableState;

    public final s0_2 getState() {
        return state;
    }

    public final void setMutableState(Boolean value) {
        this._mutableState.setValue(value);
    }
}
