/*
 * Wraps a Listener as a no-argument Kotlin function; each invoke forwards the constructor's fixed
 * index, so one listener can tell callbacks apart.
 */
package com.salesforce.android.smi.ui.generated.callback;

import kotlin.Unit;

public final class Function0 implements kotlin.jvm.functions.Function0 {

    public interface Listener {

        Unit _internalCallbackInvoke(int callbackArg_0);
    }
    final Listener listener;
    final int index;
    public Function0(Listener listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        // Returns the listener's own Unit result.
        return this.listener._internalCallbackInvoke(index);
    }
}
