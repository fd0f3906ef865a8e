/*
 * Base fragment that injects dependencies into a subclass, which must be a
 * RegisterDelegateFragment, and exposes a wrapped context. On attach, through either onAttach
 * overload, it builds the context wrapper once, records whether the context fix applies, and calls
 * inject once. getContext and onGetLayoutInflater hand out the wrapped context, and
 * getDefaultViewModelProviderFactory wraps the default factory. The component manager is built
 * lazily under componentLock. It supplies the component that inject casts to
 * RegisterDelegateFragmentInjector.
 */
package com.zendeno.profile.registerdelegate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;
import app.registerdelegate.RegisterDelegateFragmentInjector;

import managers.FragmentComponentManager;

import contextfix.ContextCheck;

import viewmodel.ComponentFactoryHelper;

import internal.ActivityContexts;
import internal.ComponentPreconditions;
import internal.GeneratedComponent;

public abstract class HiltRegisterDelegateFragment extends AnalyticsFragment implements GeneratedComponent {
    /**
     * Built once by initializeContext from the raw context, then reused for every later getContext
     * call.
     */
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    /**
     * Set together with contextWrapper, so it can only be true once the wrapper exists.
     */
    private boolean contextFixApplied;
    private boolean injected;
    private final Object componentLock = new Object();

    /**
     * Package-private; the layout id is passed unchanged to AnalyticsFragment.
     */
    HiltRegisterDelegateFragment(int contentLayoutId) {
        super(contentLayoutId);
        injected = false;
    }

    private void initializeContext() {
        // The null check turns every call after the first into a no-op, whether it comes from
        // either onAttach overload or from getContext.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = ContextCheck.isFixApplied(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment receive the context from createInflaterContext instead
        // of the original inflater's context.
        return result.cloneInContext(FragmentComponentManager.createInflaterContext(result, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ComponentFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager using double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        // The outer check skips locking after creation. The inner check stops two racing threads
        // from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag is set first, so repeat calls, including one after a throw, do nothing. The
        // casts throw ClassCastException unless the component is a
        // RegisterDelegateFragmentInjector and this object is a RegisterDelegateFragment.
        if (!injected) {
            injected = true;
            ((RegisterDelegateFragmentInjector) generatedComponent()).injectRegisterDelegateFragment((RegisterDelegateFragment) ActivityContexts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before inject runs. Both calls are no-ops if the other onAttach
        // overload already performed them.
        initializeContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = contextWrapper;
        // On the first attach the wrapper is null, so the check passes. On a later attach, the
        // activity found through the existing wrapper must be the same instance. For example,
        // after attaching to activity A and then to B, findActivity returns A, which is not B, so
        // checkState fails with this message.
        boolean attachedToSameActivity = currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity;
        ComponentPreconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    // Returns null before attachment unless the context fix is in effect.
    @Override
    public Context getContext() {
        // Because contextFixApplied can only be true after the wrapper was built, a fragment
        // without a base context still returns its existing wrapper when the fix applies, and
        // returns null when it does not.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }
}
