/*
 * Hooks dependency injection into the map fragment's attach step, and hands out a context and
 * layout inflater wrapped around the fragment's own component. Both onAttach overloads build the
 * context wrapper once and then inject once; the injected flag stops a second run. The component
 * manager is built lazily under a lock and backs generatedComponent, which injectFragment casts to
 * the injector interface.
 */
package com.zendeno.sydatix.ui.connect.map;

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
 * Base class for SydaTixMapFragment that wires Hilt injection into the fragment lifecycle.
 */
public abstract class Hilt_SydaTixMapFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on first attach and kept afterwards; a non-null value also marks that the fragment has
     * been attached before.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read once, next to the wrapper; when true, getContext keeps returning the wrapper after the
     * base context has gone null.
     */
    private boolean contextFixDisabled;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager fragmentComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injection runs, so calling both onAttach overloads still injects the fields once.
     */
    private boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // The check outside the lock skips locking once the manager exists; the check inside stops
        // two threads from each creating one.
        if (this.fragmentComponentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = createComponentManager();
                }
            }
        }

        return this.fragmentComponentManager;
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes on the first attach, when there is no wrapper yet, or when the activity matches
        // the one the wrapper was built from; reattaching to a different activity fails
        // checkState.
        boolean condition = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }


    Hilt_SydaTixMapFragment(int i) {
        super(i);
    }

    private void initContext() {
        // Only the first call creates the wrapper, so a later base context never replaces it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once detached, the fragment reports no context unless the fix is disabled; in that case
        // the wrapper built earlier is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models registered with Hilt can be built, falling back
        // to the given factory for others.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Protected so a subclass can supply another manager; componentManager calls it at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException if the component does not implement the injector
            // interface.
            SydaTixMapFragment_GeneratedInjector injector = (SydaTixMapFragment_GeneratedInjector) generatedComponent();

            // The cast holds only when the concrete object is a SydaTixMapFragment.
            injector.injectSydaTixMapFragment((SydaTixMapFragment) UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get the fragment-bound wrapper as their context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Same steps as the Activity overload, without the check against reattaching to a
        // different activity.
        super.onAttach(context);
        initContext();
        injectFragment();
    }

}
