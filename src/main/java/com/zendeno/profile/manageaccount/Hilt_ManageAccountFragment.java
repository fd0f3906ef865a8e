/*
 * Adds Hilt injection to a fragment that extends BaseFragment. On attach it builds a context
 * wrapper once, then injects the concrete ManageAccountFragment through the fragment component at
 * most once per instance. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups
 * and inflated views go through the component. The component manager is created lazily under
 * double-checked locking and shared by generatedComponent and injection.
 */
package com.zendeno.profile.manageaccount;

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

public abstract class Hilt_ManageAccountFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Null until the first attach (or the first getContext with a host). After that it is reused
     * and never rebuilt.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read only when the wrapper is created. When true, getContext keeps returning the old wrapper
     * after the fragment loses its host.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager made on
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock;

    /**
     * Stops a second injection when both onAttach overloads run for the same attach.
     */
    private boolean injected;

    private void ensureContextWrapper() {
        // Only the first call builds the wrapper, so later hosts are not rewrapped. The
        // precondition in onAttach(Activity) catches a different activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // If the fragment has no host and the fix is enabled, it returns null, like a plain
        // fragment. Otherwise it returns the wrapper from an earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build Hilt ViewModels, with other ViewModels
        // falling back to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapped context so views inflated by this fragment resolve
        // through its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * The flag is set before the call, so a failing injection is not retried on a later attach.
     */
    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((ManageAccountFragment_GeneratedInjector) generatedComponent()).injectManageAccountFragment((ManageAccountFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The int and the analytics screen are passed to BaseFragment unchanged.
     */
    Hilt_ManageAccountFragment(int i7, AnalyticsScreenView analyticsScreenView) {
        super(i7, analyticsScreenView);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper already exists for a different activity, for
        // example a fragment instance reused across activities.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }
}
