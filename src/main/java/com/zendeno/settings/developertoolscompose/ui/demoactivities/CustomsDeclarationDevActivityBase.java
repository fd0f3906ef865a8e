/*
 * Injects CustomsDeclarationDevActivity via CustomsDeclarationDevComponent, taken from the lazily
 * built component manager. A callback registered through n3 in the constructor calls inject(),
 * which runs its body once. The casts throw ClassCastException if w1() returns another type or if
 * w50.d_2.a(this) yields something other than a CustomsDeclarationDevActivity. onCreate fetches
 * the manager's helper when the application implements w50.b_2, and onDestroy calls a() on it.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import app.loadingscreen3.CustomsDeclarationDevComponent;

import u50.h_2;

public abstract class CustomsDeclarationDevActivityBase extends ObservedActivity implements w50.b_2 {
    private final Object componentLock = new Object();
    private h_2 componentHelper;
    /**
     * Volatile, paired with componentLock, so a manager created on one thread is fully visible to
     * others.
     */
    private volatile u50.a_2 componentManager;
    private boolean injected = false;

    CustomsDeclarationDevActivityBase() {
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
        // An application that is not a w50.b_2 leaves componentHelper null for the whole lifetime.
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
        // The unlocked check comes first so later calls skip synchronization; the locked recheck
        // keeps creation to one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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
            ((CustomsDeclarationDevComponent) w1()).inject((CustomsDeclarationDevActivity) w50.d_2.a(this));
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
