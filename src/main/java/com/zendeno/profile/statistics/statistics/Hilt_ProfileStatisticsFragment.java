/*
 * Gives the statistics fragment its dependency injection. It lazily builds one
 * FragmentComponentManager per instance and injects fields once when the fragment attaches, after
 * the context wrapper exists. Its contexts and inflater are wrapped around this fragment so that
 * lookups reach its component. View models go through Hilt's fragment factory.
 */
package com.zendeno.profile.statistics.statistics;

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

public abstract class Hilt_ProfileStatisticsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built lazily by componentManager; volatile makes the double-checked read see a complete
     * object.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Only ever set to true, so injection happens at most once per instance.
     */
    private boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // The first check skips locking once the manager exists. The check under the lock ensures
        // only one thread creates it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Package-private and forwards the int unchanged to BaseFragment; subclasses in this package
     * must supply it.
     */
    Hilt_ProfileStatisticsFragment(int i) {
        super(i);
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private ContextWrapper componentContext;
    private boolean contextFixDisabled;

    @Override
    public Context getContext() {
        // Returns null while detached, matching the platform context, unless the cached fix flag
        // is set; then the stored wrapper is returned even after detach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Any wrapper from an earlier attach must wrap this same activity. Reattaching to a
        // different one throws instead of reusing the stale component.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), /* fragment= */ this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a second onAttach overload in the same attach skips
            // injection.
            injected = true;
            ((ProfileStatisticsFragment_GeneratedInjector) generatedComponent()).injectProfileStatisticsFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflates views through a wrapper around this fragment so that they resolve against its
        // component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(
                        inflater, /* fragment= */ this));
    }
}
