/*
 * Injects TestLoadingScreenActivity through TestLoadingScreenComponent, which it gets by casting
 * w1(). The component manager is created on first request inside componentLock and reused
 * afterwards. inject() is triggered by the callback the constructor hands to n3 and is guarded by
 * the injected flag. If the application implements w50.b_2, onCreate keeps the manager's helper so
 * onDestroy can call a() on it.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import app.loadingscreen3.TestLoadingScreenComponent;

import u50.h_2;

public abstract class TestLoadingScreenActivityBase extends ObservedActivity implements w50.b_2 {
    private final Object componentLock = new Object();
    private h_2 componentHelper;
    /**
     * Volatile so the double-checked read in getComponentManager sees a completely constructed
     * manager.
     */
    private volatile u50.a_2 componentManager;
    private boolean injected = false;

    TestLoadingScreenActivityBase() {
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
        // The instanceof test is also false for a null application, leaving componentHelper null.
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
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Subclasses may override this; it runs at most once per instance, while componentLock is
     * held.
     */
    protected u50.a_2 createComponentManager() {
        return new u50.a_2(this);
    }

    protected void inject() {
        // The guard is set first, so the component's inject is attempted at most once per
        // activity, even if it throws.
        if (!injected) {
            injected = true;
            ((TestLoadingScreenComponent) w1()).inject((TestLoadingScreenActivity) w50.d_2.a(this));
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
