/*
 * Wires JalraVexFlowActivity to its dependency component. The component manager is built lazily
 * and shared by w1() and the helper setup. The callback the constructor registers through n3 calls
 * inject(), which casts the w1() result to JalraVexFlowActivity_GeneratedInjector and injects this
 * activity at most once. onCreate fetches a helper from the manager when the application
 * implements w50.b_2, and onDestroy calls a() on that helper.
 */
package com.zendeno.jalravex.flow;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;

import u50.h_2;

/**
 * Base for JalraVexFlowActivity, injected through JalraVexFlowActivity_GeneratedInjector on the
 * first callback from n3.
 */
public abstract class JalraVexFlowActivityBase extends ObservedActivity implements w50.b_2 {
    private final Object componentLock = new Object();
    private h_2 componentHelper;
    /**
     * Volatile so the lock-free first check in getComponentManager never sees a half-built manager
     * published by another thread.
     */
    private volatile u50.a_2 componentManager;
    /**
     * Makes inject() run its body once, even if the n3 callback fires again.
     */
    private boolean injected = false;

    JalraVexFlowActivityBase() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        n3(new e.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // When the application is not a w50.b_2, no helper is taken and onDestroy has nothing to
        // call.
        if (getApplication() instanceof w50.b_2) {
            componentHelper = getComponentManager().b();
            if (componentHelper.b()) {
                componentHelper.c(T1());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory R1() {
        return t50.a_2.a(this, super.R1());
    }

    public final u50.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Second check inside the lock: two threads that both saw null still create only
                // one manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected u50.a_2 createComponentManager() {
        return new u50.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((JalraVexFlowActivity_GeneratedInjector) w1()).injectJalraVexFlowActivity((JalraVexFlowActivity) w50.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.a();
        }
    }

    @Override
    public final Object w1() {
        return getComponentManager().w1();
    }
}
