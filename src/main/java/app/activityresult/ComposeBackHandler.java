/*
 * Back-event handler that keeps at most one OnBackInstance in currentCallback, built from the
 * current scope and onBackPressed. f() cancels the previous instance and, while g() is true,
 * creates a new one with true. e() passes each event to that instance's onProgress. c() cancels
 * and disables the instance. d() keeps a still-pending instance or replaces any other with one
 * created with false, then starts and disables it.
 */
package app.activityresult;

import c.b_2;
import c.v_2;

import f90.n0_2;

import p60.p_2;

final class ComposeBackHandler extends v_2 {
    private OnBackInstance currentCallback;
    private n0_2 scope;
    private p_2 onBackPressed;

    public ComposeBackHandler(boolean enabled, n0_2 scope, p_2 onBackPressed) {
        super(enabled);
        this.scope = scope;
        this.onBackPressed = onBackPressed;
    }

    public final void setOnBack(p_2 onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    public final void setEnabled(boolean enabled) {
        // Only a change to false while g() holds cancels the live callback; enabling goes straight
        // to j.
        if (!enabled && g()) {
            OnBackInstance onBackInstance = this.currentCallback;
            if (onBackInstance != null) {
                onBackInstance.cancel();
            }
        }
        j(enabled);
    }

    public final void setScope(n0_2 value) {
        this.scope = value;
    }

    @Override
    public void d() {
        OnBackInstance onBackInstance2 = this.currentCallback;
        // A pending instance from f() is kept; any other is cancelled and dropped so the null
        // check below builds a fresh one.
        if (onBackInstance2 != null && !onBackInstance2.isPending()) {
            OnBackInstance it = onBackInstance2;
            it.cancel();
            this.currentCallback = null;
        }
        if (this.currentCallback == null) {
            this.currentCallback = new OnBackInstance(this.scope, false, this.onBackPressed, this);
        }
        OnBackInstance onBackInstance3 = this.currentCallback;
        if (onBackInstance3 != null) {
            onBackInstance3.start();
        }
        OnBackInstance onBackInstance4 = this.currentCallback;
        if (onBackInstance4 != null) {
            onBackInstance4.setEnabled(false);
        }
    }

    @Override
    public void c() {
        super.c();
        OnBackInstance onBackInstance = this.currentCallback;
        if (onBackInstance != null) {
            onBackInstance.cancel();
        }
        OnBackInstance onBackInstance2 = this.currentCallback;
        if (onBackInstance2 != null) {
            onBackInstance2.setEnabled(false);
        }
    }

    @Override
    public void f(b_2 backEvent) {
        super.f(backEvent);
        OnBackInstance onBackInstance = this.currentCallback;
        if (onBackInstance != null) {
            onBackInstance.cancel();
        }
        // When g() is false the cancelled instance stays in currentCallback, and d() later
        // replaces it because it is not pending.
        if (g()) {
            this.currentCallback = new OnBackInstance(this.scope, true, this.onBackPressed, this);
        }
    }

    @Override
    public void e(b_2 backEvent) {
        super.e(backEvent);
        OnBackInstance onBackInstance = this.currentCallback;
        if (onBackInstance != null) {
            h90.k_2.b(onBackInstance.onProgress(backEvent));
        }
    }
}
