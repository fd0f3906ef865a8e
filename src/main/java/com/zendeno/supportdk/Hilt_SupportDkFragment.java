/*
 * Wires dependency injection into SupportDkFragment: on attach it builds a context wrapper tied to
 * its component manager, then injects the fragment's fields at most once through the
 * SupportDkFragment_GeneratedInjector entry point. The component manager is created lazily under a
 * lock and backs generatedComponent, which injectOnce casts to the injector interface. getContext
 * and onGetLayoutInflater return wrapped contexts, so inflated views and context lookups resolve
 * against this fragment's component. The default ViewModel factory is routed through
 * DefaultViewModelFactories. Subclasses must call super in both onAttach overloads, because
 * injection happens there.
 */
package com.zendeno.supportdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SupportDkFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Null until the first attach builds it, and reused after that; the Activity onAttach check
     * relies on it being null before the first attach.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read from the host context when the wrapper is built; when true, getContext still returns
     * the wrapper after super.getContext() has become null.
     */
    private boolean contextFixDisabled;
    /**
     * volatile so that the unlocked null check in componentManager sees a fully published
     * instance.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps injectOnce from injecting twice, since both onAttach overloads can run for one attach;
     * it is never reset, so a second attach does not inject again.
     */
    private boolean injected = false;

    Hilt_SupportDkFragment() {

    }

    /**
     * Only the first call builds a wrapper, and later calls keep it even if the base context has
     * changed; that is why the Activity onAttach checks that the activity still matches.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // When super has no context and contextFixDisabled is false, this returns null; with the
        // flag true it falls through to the wrapper, so a fragment that was attached keeps
        // returning its old wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework's default factory as the delegate, so ViewModels that are not
        // registered with Hilt still have a factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The flag is set before the injector call, so any attach that happens during
            // injection skips a second injection.
            this.injected = true;
            ((SupportDkFragment_GeneratedInjector)this.generatedComponent()).injectSupportDkFragment(UnsafeCasts.<SupportDkFragment>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The wrapper is in place before fields are injected, so code run during injection already
        // sees the wrapped context through getContext.
        this.ensureContextWrapper();
        this.injectOnce();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater's own context again, so views inflated for this fragment
        // can reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (this.componentManagerInstance == null) {
            Object lock = this.componentManagerLock;

            synchronized(lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }

        return this.componentManagerInstance;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // On a repeat attach the stored wrapper must lead back to the same activity. A fragment
        // retained into a new activity fails here with IllegalStateException, because its wrapper
        // still points at the old activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectOnce();
    }
}
