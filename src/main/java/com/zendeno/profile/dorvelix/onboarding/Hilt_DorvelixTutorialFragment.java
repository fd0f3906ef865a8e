/*
 * Connects the tutorial fragment, a TutorialFragment subclass, to Hilt. Each onAttach wraps the
 * host context once and then injects the concrete fragment through a component. That component
 * comes from a manager created lazily under double-checked locking. The wrapper is also what
 * getContext returns, while the layout inflater and view-model factory are routed through the same
 * manager setup.
 */
package com.zendeno.profile.dorvelix.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.tutorial.TutorialFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the tutorial fragment built on TutorialFragment; the concrete subclass must be
 * DorvelixTutorialFragment for the cast in inject to hold.
 */
public abstract class Hilt_DorvelixTutorialFragment extends TutorialFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and kept afterwards; getContext returns this instead of the raw
     * context.
     */
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the fragment has lost its host
     * context.
     */
    private boolean getContextFixDisabled;
    /**
     * Volatile so the unsynchronized null check in componentManager cannot see a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, which both onAttach overloads call, so the fragment is injected once.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The super call must come first so that super.getContext() is non-null when the wrapper
        // is built.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the first check avoids the lock once the manager exists, and the
        // second prevents two creations.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Fails if an earlier attach wrapped a different activity, since the wrapper and injected
        // fields would still refer to the old host.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read in the same step as the wrapper is built, so it is not refreshed on later
            // attaches.
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the component call, so a nested call during injection does nothing.
            this.injected = true;
            ((DorvelixTutorialFragment_GeneratedInjector) generatedComponent()).injectDorvelixTutorialFragment((DorvelixTutorialFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Mirrors the plain Fragment by returning null while detached, unless the flag disables
        // this.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be resolved from this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper bound to this fragment, so views inflated with it
        // can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
