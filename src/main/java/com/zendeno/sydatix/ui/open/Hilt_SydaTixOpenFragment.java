/*
 * Either onAttach overload takes the same path: super first, then the context wrapper, then a
 * single injection through SydaTixOpenFragment_GeneratedInjector. getContext, the layout inflater
 * and the ViewModel factory are all routed through Hilt objects, so subclass code sees the wrapped
 * context.
 */
package com.zendeno.sydatix.ui.open;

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
 * Wires SydaTixOpenFragment into Hilt. It wraps the fragment's context, builds the component
 * lazily and injects on attach.
 */
public abstract class Hilt_SydaTixOpenFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and never cleared, so later attaches reuse it.
     * onAttach(Activity) checks that it still belongs to the new activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * Only set together with contextWrapper, so it stays false until the first attach.
     */
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager fragmentComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Never reset, so the fragment is injected at most once even if it is attached again.
     */
    private boolean injected = false;

    Hilt_SydaTixOpenFragment(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null, so this returns null. After detach it also
        // returns null unless the fix is disabled; in that case the wrapper from the earlier
        // attach is still returned.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the lock keeps two threads from each creating one.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = this.createComponentManager();
                }
            }
        }

        return this.fragmentComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // androidx onAttach(Context) may also call onAttach(Activity), and both call inject().
            // This flag makes the second call in one attach do nothing.
            this.injected = true;
            ((SydaTixOpenFragment_GeneratedInjector) this.generatedComponent()).injectSydaTixOpenFragment((SydaTixOpenFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = this.contextWrapper;
        // Throws IllegalStateException when a wrapper from an earlier attach points at a different
        // activity, because ensureContextWrapper would otherwise keep that stale wrapper.
        Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapped context lets views inflated by this fragment reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt ViewModels are built through Hilt; all others fall back to the default factory
        // passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
