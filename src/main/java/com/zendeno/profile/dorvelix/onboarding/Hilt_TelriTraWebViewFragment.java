/*
 * Gives TelriTraWebViewFragment its injected dependencies and makes the contexts it hands out
 * carry the fragment component. On attach, initContextWrapper wraps the host context once, then
 * injectIfNeeded takes the component from the lazily built, cached FragmentComponentManager and
 * injects the fragment a single time. getContext and onGetLayoutInflater both return wrapped
 * contexts, and both onAttach overloads wrap and inject.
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
 * Base class the TelriTraWebViewFragment subclass extends; it wraps the fragment's context so
 * injection can find the fragment component.
 */
public abstract class Hilt_TelriTraWebViewFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Read in getContext to decide whether a null base context yields null or the stored wrapper.
     */
    private boolean fragmentGetContextFixDisabled;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    Hilt_TelriTraWebViewFragment() {
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Built only on the first call; later attaches keep this wrapper, which is why
            // onAttach(Activity) checks that the activity matches.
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
        // Before any attach the flag is still false, so this returns null. After detach,
        // super.getContext() is null too: with the fix enabled the result is null, while with the
        // fix disabled the wrapper from the earlier attach is returned.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((TelriTraWebViewFragment_GeneratedInjector) generatedComponent()).injectTelriTraWebViewFragment((TelriTraWebViewFragment) UnsafeCasts.<TelriTraWebViewFragment>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context lets views inflated for this fragment reach
        // its component, not only the activity's.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Passes on the first attach, when no wrapper exists yet, and fails if the fragment comes
        // back in a different activity, since the stored wrapper would still point at the old one.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }
}
