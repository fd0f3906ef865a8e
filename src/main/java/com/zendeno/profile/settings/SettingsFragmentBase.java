/*
 * Gives SettingsFragment a wrapped context, a wrapped layout inflater and a one-time injection.
 * Both attach paths, v4(Activity) and w4(Context), build the wrapper with ensureContextWrapper and
 * then call inject(), which casts w1() to SettingsFragmentComponent. The injected flag keeps the
 * second path from injecting again. y3() hands out the wrapper, and the component manager behind
 * w1() is created lazily under double-checked locking.
 */
package com.zendeno.profile.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

public abstract class SettingsFragmentBase extends AnalyticsFragment implements w50.b_2 {
    /**
     * Built once from the parent's context and kept; y3() returns it in place of that context.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile u50.g_2 componentManager;
    private boolean injected = false;
    /**
     * Set alongside componentContext from q50.a_2.a; until then it is false, which lets y3()
     * return null before attach.
     */
    private boolean wrapperRequired;

    SettingsFragmentBase() {
    }

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            // Uses super.y3() rather than y3(), since the override calls back into this method and
            // would recurse.
            this.componentContext = u50.g_2.b(super.y3(), this);
            this.wrapperRequired = q50.a_2.a(super.y3());
        }
    }

    @Override
    public LayoutInflater I4(Bundle savedInstanceState) {
        LayoutInflater result = super.I4(savedInstanceState);
        // cloneInContext returns a new inflater, so the one from super.I4 is left as it was.
        return result.cloneInContext(u50.g_2.c(result, this));
    }

    @Override
    public ViewModelProvider.Factory R1() {
        return t50.a_2.b(this, super.R1());
    }

    public final u50.g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected u50.g_2 createComponentManager() {
        return new u50.g_2(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SettingsFragmentComponent) w1()).injectSettingsFragment((SettingsFragment) w50.d_2.a(this));
        }
    }

    @Override
    public void v4(Activity activity) {
        super.v4(activity);
        // Read before ensureContextWrapper runs: on the first attach it is still null, so the
        // check passes; later attaches compare u50.g_2.d of the existing wrapper with the new
        // activity.
        ContextWrapper contextWrapper = this.componentContext;
        // Attaching again is only allowed to the same activity
        w50.c_2.d(contextWrapper == null || u50.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object w1() {
        return getComponentManager().w1();
    }

    @Override
    public void w4(Context context) {
        super.w4(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public Context y3() {
        // Not attached yet: no wrapped context to hand out
        if (super.y3() == null && !this.wrapperRequired) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }
}
