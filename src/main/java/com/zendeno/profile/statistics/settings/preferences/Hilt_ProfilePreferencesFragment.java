/*
 * Gives the preferences fragment its dependency injection. It lazily builds one
 * FragmentComponentManager per instance and injects the fragment's fields the first time either
 * onAttach overload runs, after the context wrapper exists. getContext and onGetLayoutInflater
 * hand out contexts wrapped around this fragment, and view models are created through Hilt's
 * fragment factory.
 */
package com.zendeno.profile.statistics.settings.preferences;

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

public abstract class Hilt_ProfilePreferencesFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first use by componentManager. It is volatile so that a thread which skips the
     * lock still sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Only ever set to true, so injectIfNeeded injects an instance at most once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    Hilt_ProfilePreferencesFragment() {}

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read avoids synchronizing once the manager exists,
        // and the second check under the lock stops two threads from both calling
        // createComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models registered with Hilt are built from this
        // fragment's component, while other view models fall back to the inherited factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private ContextWrapper componentContext;
    private boolean contextFixDisabled;

    @Override
    public Context getContext() {
        // While detached the platform context is null and this returns null, unless the flag
        // cached by ensureContextWrapper is set; in that case the stored wrapper is still
        // returned.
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
        // A wrapper left from an earlier attach must belong to the activity now attaching.
        // Attaching the same instance to a different activity throws here instead of keeping a
        // component tied to the old one.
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
            // The flag is set before the call, so if both onAttach overloads run, the fields are
            // injected one time.
            injected = true;
            ((ProfilePreferencesFragment_GeneratedInjector) generatedComponent()).injectProfilePreferencesFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper around this fragment, so that layouts inflated for it
        // resolve against its component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(
                        inflater, /* fragment= */ this));
    }
}
