/*
 * Binds JalraVexCancellationActivity to a JalraVexCancellationHost taken from the component
 * manager. The manager is built on first use behind double-checked locking. inject() is reached
 * from the callback the constructor registers via n3; it casts w1() to the host type and calls
 * bindActivity once. onCreate obtains a helper from the manager only when the application
 * implements w50.b_2, and onDestroy calls a() on it if one was obtained.
 */
package com.zendeno.jalravex.flow.cancellation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import app.jalravex.cancellation.JalraVexCancellationHost;

import u50.h_2;

/**
 * Base for JalraVexCancellationActivity. The component from w1() binds the activity once, on
 * the first n3 callback.
 */
public abstract class JalraVexCancellationActivityBase extends ObservedActivity implements w50.b_2 {
    private final Object componentLock = new Object();
    private h_2 componentHelper;
    private volatile u50.a_2 componentManager;
    private boolean injected = false;

    JalraVexCancellationActivityBase() {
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
        // Fast path with no locking once the manager exists; the field is volatile for this read.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Called at most once per instance, while componentLock is held; subclasses can override it to
     * supply another manager.
     */
    protected u50.a_2 createComponentManager() {
        return new u50.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag flips before binding, so if a cast throws, a later callback will not retry.
            injected = true;
            ((JalraVexCancellationHost) w1()).bindActivity((JalraVexCancellationActivity) w50.d_2.a(this));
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
        // componentHelper stays null if onCreate never took one, and then the call is skipped.
        if (componentHelper != null) {
            componentHelper.a();
        }
    }

    @Override
    public final Object w1() {
        return getComponentManager().w1();
    }
}
