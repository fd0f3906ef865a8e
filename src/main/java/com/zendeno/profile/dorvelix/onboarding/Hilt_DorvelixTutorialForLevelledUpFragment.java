/*
 * Connects the levelled-up tutorial fragment to Hilt. Attaching wraps the host context once, then
 * injects the concrete fragment through a fragment component. That component comes from a manager
 * that is created lazily under double-checked locking and shared by generatedComponent and inject.
 * The same wrapper is returned by getContext, and a similar wrapper backs the cloned layout
 * inflater. The view-model factory is also routed through Hilt.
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
 * Base for the levelled-up tutorial fragment; the concrete subclass must be
 * DorvelixTutorialForLevelledUpFragment or the cast in inject fails.
 */
public abstract class Hilt_DorvelixTutorialForLevelledUpFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Set once, on the first attach, and never cleared; getContext hands this out in place of the
     * host context.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured alongside the wrapper; when true, getContext skips its null return after the
     * fragment is detached.
     */
    private boolean getContextFixDisabled;
    /**
     * Volatile, so a thread that skips the lock still sees a completely constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, so this flag keeps injection to a single run.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Calling super first makes super.getContext() available before the wrapper is created
        // from it.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is entered only while the manager is missing, and the second null check inside
        // keeps creation to one instance.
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
        // If the wrapper already exists, it must wrap this same activity; otherwise checkState
        // throws rather than keep state from a previous host.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed only while the wrapper is null, so the value reflects the context of the
            // first attach.
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment reports null here, as the plain Fragment does, unless the flag turns
        // this off.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the default factory in, and the returned factory can build Hilt view models from
        // this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Marked before the injector call, so re-entry during injection returns without
            // injecting again.
            this.injected = true;
            ((DorvelixTutorialForLevelledUpFragment_GeneratedInjector) generatedComponent()).injectDorvelixTutorialForLevelledUpFragment((DorvelixTutorialForLevelledUpFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper bound to this fragment, so inflated views resolve
        // their context through it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    Hilt_DorvelixTutorialForLevelledUpFragment() {
    }
}
