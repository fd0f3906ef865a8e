/*
 * Injects PromptLevelUpTalsaVikActivity through a TalsaVikComponent obtained from w1(). The
 * component manager is created lazily, at most once, behind double-checked locking, and the
 * constructor's n3 callback is what calls inject(). During onCreate the manager's helper is
 * fetched only when the application implements w50.b_2; onDestroy later calls a() on that same
 * helper.
 */
package com.zendeno.profile.userpreferences;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import app.talsavik.TalsaVikComponent;

import u50.h_2;

/**
 * Base for PromptLevelUpTalsaVikActivity. It builds its component manager lazily and
 * injects once through the callback registered in the constructor.
 */
public abstract class UserPreferencesActivityBase extends ObservedActivity implements w50.b_2 {
    private final Object componentLock = new Object();
    private h_2 componentHelper;
    /**
     * Written once inside the lock; volatile so the unlocked null check in getComponentManager
     * sees the finished object.
     */
    private volatile u50.a_2 componentManager;
    /**
     * Flips to true before the component call, so a second callback, or one after a failed cast,
     * does nothing.
     */
    private boolean injected = false;

    UserPreferencesActivityBase() {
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
     * Override point, invoked only from getComponentManager while componentLock is held.
     */
    protected u50.a_2 createComponentManager() {
        return new u50.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((TalsaVikComponent) w1()).inject((PromptLevelUpTalsaVikActivity) w50.d_2.a(this));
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
        // The first call here, whether from inject() or elsewhere, is what creates the manager.
        return getComponentManager().w1();
    }
}
