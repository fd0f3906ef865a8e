/*
 * Adds Hilt to SydaTixActivity on top of BaseActivity. The constructor registers a context
 * listener that triggers the single injection, which casts the component from the lazily built
 * ActivityComponentManager to SydaTixActivity_GeneratedInjector. onCreate then takes the
 * SavedStateHandleHolder from that manager and onDestroy clears it.
 * getDefaultViewModelProviderFactory routes ViewModel creation through Hilt.
 */
package com.zendeno.sydatix.v2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Wires SydaTixActivity into Hilt. It injects as soon as a context exists and manages the
 * saved-state holder used by Hilt ViewModels.
 */
public abstract class Hilt_SydaTixActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
     * null-checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    Hilt_SydaTixActivity() {
        // Registered in the constructor so the listener exists before the context becomes
        // available. Injection then happens inside super.onCreate, before the subclass's own
        // onCreate code runs.
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SydaTixActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The volatile read skips the lock once the manager exists; the second check inside the
        // lock keeps two threads from each creating one.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void initSavedStateHandle() {
        // Only a Hilt application's component can supply the holder; with any other Application
        // this step is skipped.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder is given this activity's default ViewModel creation extras before
            // use.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the call, so a second context event does not inject again.
            this.injected = true;
            ((SydaTixActivity_GeneratedInjector) this.generatedComponent()).injectSydaTixActivity((SydaTixActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
