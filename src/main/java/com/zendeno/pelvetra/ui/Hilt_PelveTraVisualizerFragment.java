/*
 * Hilt field injection for PelveTraVisualizerFragment runs when the fragment attaches. Both
 * onAttach overloads store a context wrapped around this fragment and then call injectOnce.
 * injectOnce casts the fragment component, which comes from a lazily created
 * FragmentComponentManager, to PelveTraVisualizerFragment_GeneratedInjector and injects this
 * instance. A per-instance flag keeps injection to one run, and getContext, onGetLayoutInflater
 * and the view model factory route later lookups through the same wrapper and component.
 */
package com.zendeno.pelvetra.ui;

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
 * Base class that performs field injection for PelveTraVisualizerFragment; the concrete fragment
 * extends it so injection runs on attach without code of its own.
 */
public abstract class Hilt_PelveTraVisualizerFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked read in componentManager() sees a completely constructed manager
     * once another thread has published it.
     */
    private volatile FragmentComponentManager fragmentComponentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    /**
     * Guards against a second injection, since both onAttach overloads can call injectOnce on the
     * same attach.
     */
    private boolean injectionDone = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if ((fragmentComponentManager) == null) {
            // Double-checked creation: the lock is taken only while the field is still null, and
            // the inner check keeps creation to one manager.
            synchronized(componentManagerLock) {
                if ((fragmentComponentManager) == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    @MainThread
    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Allows a repeat attach only to the activity that the kept wrapper came from. A different
        // host fails the state check with the message below.
        Preconditions.checkState(((contextWrapper) == null)
                || ((FragmentComponentManager.findActivity(contextWrapper)) == activity), "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    Hilt_PelveTraVisualizerFragment() {
        super();
    }

    private void ensureContextWrapper() {
        if ((contextWrapper) == null) {
            // Created once from the first attached context. Later attaches and getContext calls
            // reuse this wrapper rather than building a new one.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // For a detached fragment, super.getContext() is null and this normally returns null. When
        // contextFixDisabled is true it instead returns the wrapper kept from the earlier attach.
        if (((super.getContext()) == null) && (!(contextFixDisabled))) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models resolve from the component through this factory, and other view models
        // use the superclass default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Overridable hook for the manager; the double check in componentManager() calls it at most
     * once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!(injectionDone)) {
            injectionDone = true;
            PelveTraVisualizerFragment_GeneratedInjector injector = ((PelveTraVisualizerFragment_GeneratedInjector) (generatedComponent()));
            // The cast holds because PelveTraVisualizerFragment is the only intended subclass;
            // another subclass would fail inside the injector.
            PelveTraVisualizerFragment luk_image_visualizer = UnsafeCasts.unsafeCast(this);
            injector.injectPelveTraVisualizerFragment(luk_image_visualizer);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapped around this fragment, so inflated views
        // can find its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
