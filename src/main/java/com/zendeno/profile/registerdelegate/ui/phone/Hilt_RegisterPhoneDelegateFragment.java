/*
 * Attaches a fragment to a Dagger Hilt fragment component. On attach, it wraps the host context
 * and then injects the concrete RegisterPhoneDelegateFragment through an injector interface, which
 * it reaches via a lazily created component manager. getContext and onGetLayoutInflater hand out
 * wrapped contexts, and the default ViewModel factory is routed through Hilt's fragment factory.
 * Both onAttach overloads call initContextWrapper before injectOnce, because the wrapper has to
 * exist before injection.
 */
package com.zendeno.profile.registerdelegate.ui.phone;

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

/**
 * The class is abstract and its only constructor is package-private, so the concrete fragment must
 * extend it from this package.
 */
public abstract class Hilt_RegisterPhoneDelegateFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once, on the first attach or getContext call, and reused after that. A non-null value
     * also tells onAttach(Activity) that an earlier attach happened.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from the host context when the wrapper is built. When true, getContext keeps returning
     * the old wrapper after the host context is gone.
     */
    private boolean fragmentGetContextFixDisabled;

    /**
     * Volatile so that the unlocked null check in componentManager sees a fully published
     * instance.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Never reset, so attaching the same instance again skips injection.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Both attach overloads may run for one attach, so each step is idempotent: the wrapper is
        // built only while null, and injection is guarded by injected.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner check keeps two racing threads from each creating one.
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
        // A wrapper left from an earlier attach must resolve to the same activity. Otherwise this
        // check fails, and the fragment does not keep dependencies bound to the old activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectOnce();
    }

    Hilt_RegisterPhoneDelegateFragment(int contentLayoutId, AnalyticsScreenView screenView) {
        super(contentLayoutId, screenView);
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext is used here because this class's own getContext returns the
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
        // While the flag is false and the fragment has no host context, this returns null, as a
        // plain fragment would.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is passed in, so Hilt's fragment factory has a fallback to hand to it.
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
            // The flag is set before the injector call, so a nested call during injection cannot
            // inject a second time.
            injected = true;
            ((RegisterPhoneDelegateFragment_GeneratedInjector) generatedComponent()).injectRegisterPhoneDelegateFragment(((RegisterPhoneDelegateFragment) UnsafeCasts.<RegisterPhoneDelegateFragment>unsafeCast(this)));
        }
    }

    /**
     * Returns a clone of the inflater whose context is wrapped by
     * {@link FragmentComponentManager#createContextWrapper} for this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built around the inflater itself, separate from contextWrapper, so
        // views inflated from it see this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
