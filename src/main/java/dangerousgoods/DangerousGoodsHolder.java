package dangerousgoods;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the selected dangerous goods type as observable state.
 */
public final class DangerousGoodsHolder {

    /**
     * Starts as null, so observers see null until setGoodsType is first called.
     */
    private final MutableStateFlow<DangerousGoodsType> mutableState;

    private final StateFlow<DangerousGoodsType> state;

    public final StateFlow<DangerousGoodsType> getState() {
        return state;
    }

    public DangerousGoodsHolder() {
        super();
        mutableState = StateFlowKt.MutableStateFlow(null);
        // The same object is exposed read-only, so writes go only through setGoodsType.
        state = mutableState;
    }


    /**
     * Simple mutator.
     *
     * @param type the selected dangerous goods type
     */
    public final void setGoodsType(DangerousGoodsType type) {
        // Passing null clears the selection. A StateFlow skips re-emitting a value equal to the
        // current one.
        this.mutableState.setValue(type);
    }

}
