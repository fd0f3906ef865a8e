/*
 * Hooks the signup fragment into Hilt. On attach it wraps the host context, then uses a fragment
 * component to inject the concrete fragment. The component manager is built lazily under a lock
 * and shared by generatedComponent and inject. The wrapped context is returned by getContext and
 * given to the layout inflater. The view-model factory is taken from the same Hilt setup.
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

import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the signup fragment that wires it into a fragment-scoped component; the concrete
 * subclass must be DorvelixSignupFragment or the cast in inject fails.
 */
public abstract class Hilt_DorvelixSignupFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and kept afterwards; getContext returns this instead of the raw
     * host context.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read only when the wrapper is first built; when true, getContext keeps returning the
     * existing wrapper after the fragment loses its host.
     */
    private boolean getContextFixDisabled;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, so this flag lets only the first call inject.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The super call runs first so that super.getContext() is set when initContextWrapper
        // wraps it.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the field is null, and the inner
        // check stops two threads from each creating a manager.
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
        // Throws if an earlier attach already wrapped a different activity, because the cached
        // wrapper and injected fields would still belong to the old host.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed together with the wrapper, so later attaches do not re-read the flag.
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, as a plain Fragment does, unless the flag disables this.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be built through this fragment's Hilt
        // setup.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a nested call cannot inject a second
            // time.
            this.injected = true;
            ((DorvelixSignupFragment_GeneratedInjector) generatedComponent()).injectDorvelixSignupFragment((DorvelixSignupFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone see a context tied to this fragment rather than only
        // to the activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    Hilt_DorvelixSignupFragment() {
    }
}
