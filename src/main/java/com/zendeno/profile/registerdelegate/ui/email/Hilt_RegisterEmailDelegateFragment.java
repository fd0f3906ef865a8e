/*
 * Hooks a fragment into Hilt injection: either onAttach overload wraps the host context around
 * this fragment, then injects RegisterEmailDelegateFragment through the fragment component. The
 * lazily built component manager feeds generatedComponent(), which injectFragment() casts to the
 * injector interface. The single cached wrapper is what getContext() returns and what a second
 * onAttach(Activity) is checked against. The layout inflater and the default view model factory
 * are replaced as well, so inflated views and view models resolve through Hilt.
 */
package com.zendeno.profile.registerdelegate.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.analytics.AnalyticsScreenView;
import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RegisterEmailDelegateFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContextWrapper() and never cleared, so a later attach reuses the same
     * wrapper.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured together with the wrapper; when true, getContext() keeps returning the wrapper even
     * once the host context is null.
     */
    private boolean contextGetFixDisabled;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectFragment();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: the outer test skips the lock once a
        // manager exists, and the inner test stops two racing threads from each building one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // because the wrapper is never rebuilt for the new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }

    Hilt_RegisterEmailDelegateFragment(final int n, final AnalyticsScreenView analyticsScreenView) {
        super(n, analyticsScreenView);
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextGetFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null, so with the fix on this returns null
        // instead of the old wrapper.
        if (super.getContext() == null && !this.contextGetFixDisabled) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectFragment() {
        // The flag is set before injecting, so if both onAttach overloads run, the second call
        // does nothing.
        if (!this.injected) {
            this.injected = true;
            ((RegisterEmailDelegateFragment_GeneratedInjector)this.generatedComponent()).injectRegisterEmailDelegateFragment((RegisterEmailDelegateFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone get a context that wraps this fragment rather than only
        // the activity.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
