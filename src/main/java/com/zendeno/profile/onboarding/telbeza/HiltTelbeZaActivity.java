/*
 * Base activity, extending ObservedActivity, that adds dependency injection to a subclass, which
 * must be a TelbeZaHowItWorksActivity. A context-available listener registered in the constructor
 * triggers inject once. onCreate takes a lifecycle handle from the component manager, and
 * onDestroy clears that handle if one exists. The manager is created lazily, once, under
 * componentLock. It supplies the generatedComponent that inject casts to TelbeZaInjector before
 * calling injectActivity.
 */
package com.zendeno.profile.onboarding.telbeza;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import contextaware.OnContextAvailableListener;
import app.telbeza.TelbeZaInjector;

import managers.ActivityComponentManager;
import managers.ComponentLifecycleHandle;

import viewmodel.ComponentFactoryHelper;

import internal.ActivityContexts;
import internal.GeneratedComponent;

public abstract class HiltTelbeZaActivity extends ObservedActivity implements GeneratedComponent {
    /**
     * Volatile so the lock-free read in getComponentManager cannot observe a partly initialised
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected;
    /**
     * Left null if the application is not a GeneratedComponent, so onDestroy clears nothing.
     */
    private ComponentLifecycleHandle lifecycleHelper;
    private final Object componentLock = new Object();

    /**
     * Package-private, so subclasses must live in this package.
     */
    HiltTelbeZaActivity() {
        injected = false;
        registerContextListener();
    }

    // Injects as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltTelbeZaActivity.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponent) {
            ComponentLifecycleHandle handle = getComponentManager().getLifecycleHandle();
            this.lifecycleHelper = handle;
            // Only when the handle reports isInvalid does it receive the activity's default
            // view-model creation extras.
            if (handle.isInvalid()) {
                this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this activity and the superclass's default factory to ComponentFactoryHelper; view
        // models created without an explicit factory use the wrapper it returns.
        return ComponentFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        // The outer check keeps later calls from locking. The inner check stops two threads that
        // both found null from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set first, so any second call returns immediately, including one made after
        // a throwing injection. A ClassCastException results unless the component is a
        // TelbeZaInjector and this object is a TelbeZaHowItWorksActivity.
        if (!this.injected) {
            this.injected = true;
            ((TelbeZaInjector) generatedComponent()).injectActivity((TelbeZaHowItWorksActivity) ActivityContexts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, constructing it on first use.
        return getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single field read, and the handle is cleared only when injectIfNeeded stored one.
        ComponentLifecycleHandle componentLifecycleHandle = this.lifecycleHelper;
        if (componentLifecycleHandle != null) {
            componentLifecycleHandle.clear();
        }
    }
}
