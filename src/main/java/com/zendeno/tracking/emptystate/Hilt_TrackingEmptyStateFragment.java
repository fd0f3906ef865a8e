package com.zendeno.tracking.emptystate;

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
 * Hilt base of TrackingEmptyStateFragment, which stood nowhere in the tree (its injectors did);
 * written after the checked-in Hilt bases of the other tracking fragments.
 * Base class for TrackingEmptyStateFragment that wires it into Hilt: it wraps the fragment's
 * context, builds the fragment component lazily and injects fields once on attach.
 */
public abstract class Hilt_TrackingEmptyStateFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager fragmentComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injectFragment so that both onAttach overloads firing on one attach inject only once.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the second null check under the lock stops two threads from each creating
        // one.
        if (this.fragmentComponentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = this.createComponentManager();
                }
            }
        }

        return this.fragmentComponentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A fragment whose wrapper was built for one activity must not be reattached to another,
        // because injected bindings would belong to the old activity; this throws
        // IllegalStateException in that case.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectFragment();
    }

    private void initContextWrapper() {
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
    public Context getContext() {
        // When the flag is not disabled, a detached fragment reports null like a plain fragment;
        // otherwise it keeps handing back the stale wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((TrackingEmptyStateFragment_GeneratedInjector)this.generatedComponent()).injectTrackingEmptyStateFragment(UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt wrapper, so views inflated by this fragment can
        // reach fragment-scoped bindings.
        return layoutInflater.cloneInContext((Context)FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Passes the content layout id through to BaseFragment, so the subclass declares its layout in
     * the constructor.
     */
    Hilt_TrackingEmptyStateFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
