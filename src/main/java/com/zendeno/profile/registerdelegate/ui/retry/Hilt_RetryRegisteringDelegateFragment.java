/*
 * Gives RetryRegisteringDelegateFragment its Dagger Hilt wiring. Attaching wraps the host context
 * and injects the concrete fragment once, through an injector interface found on a lazily built
 * component manager. getContext and onGetLayoutInflater return wrapped contexts so lookups reach
 * the fragment component. ViewModels are built through Hilt's fragment factory. Each onAttach
 * overload builds the wrapper before injecting, because injection depends on it.
 */
package com.zendeno.profile.registerdelegate.ui.retry;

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
 * The package-private constructor means the concrete subclass must be declared in this package.
 */
public abstract class Hilt_RetryRegisteringDelegateFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first use and then kept. onAttach(Activity) treats a non-null value as proof of
     * an earlier attach.
     */
    private ContextWrapper contextWrapper;

    /**
     * Taken from the host context together with the wrapper. True means getContext hands back the
     * stale wrapper instead of null once detached.
     */
    private boolean fragmentGetContextFixDisabled;

    /**
     * Volatile so that a thread skipping the lock in componentManager still sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Stays true for the life of the instance, so later attaches do not inject again.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The context and activity overloads can both fire for one attach, so the calls below are
        // safe to repeat.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first null check avoids locking once the manager exists, and the second stops a
        // racing thread from replacing it.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Called when the fragment is attached.
     *
     * <p>Fails if the fragment was already attached to a different activity, then sets up the
     * {@link ContextWrapper} returned from {@link #getContext()} and injects the fragment.
     */
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper from a previous attach must resolve to this same activity; otherwise the check
        // fails.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectOnce();
    }

    Hilt_RetryRegisteringDelegateFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext is called because the overridden getContext would return this
            // wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While the flag is false and the host context is gone, callers get null, as with a plain
        // fragment.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the superclass factory so that Hilt's fragment factory can fall back to it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the component manager; called lazily, once, from {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Inject the Fragment when it is attached.
     */
    protected void injectOnce() {
        if (!injected) {
            // The flag flips before the injector call, so re-entering here during injection does
            // nothing.
            injected = true;
            ((RetryRegisteringDelegateFragment_GeneratedInjector) generatedComponent()).injectRetryRegisteringDelegateFragment(((RetryRegisteringDelegateFragment) UnsafeCasts.<RetryRegisteringDelegateFragment>unsafeCast(this)));
        }
    }

    /**
     * Returns a clone of the inflater whose context is wrapped by
     * {@link FragmentComponentManager#createContextWrapper} for this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater in its own new wrapper, so inflated views reach this fragment's
        // component without sharing contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
