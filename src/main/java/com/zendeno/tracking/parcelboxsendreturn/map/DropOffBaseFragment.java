/*
 * Injects DropOffFragment and gives it a wrapped Context. Both onAttach overloads build the
 * wrapper once through initializeContext and then call inject(), which pulls
 * DropOffFragmentComponent from a lazily created FragmentComponentManager. getContext and
 * onGetLayoutInflater hand out the wrapped context, so views inflated here see the component-aware
 * context. The Activity overload also rejects re-attachment to a different activity.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import dropoff.DropOffFragmentComponent;

import compat.ContextCheck;

import viewmodel.ComponentFactoryHelper;

import managers.FragmentComponentManager;

import components.ComponentPreconditions;
import components.GeneratedComponent;

@SuppressWarnings("unused")
public abstract class DropOffBaseFragment extends AnalyticsFragment implements GeneratedComponent {

    /**
     * Created once from the first non-null base context and reused for the fragment's lifetime;
     * never reset on detach.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured together with contextWrapper; when true, getContext keeps returning the wrapper
     * even after the base context is gone.
     */
    private boolean contextDisabled;
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    DropOffBaseFragment() {}

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with a context built from the superclass inflater and this
        // fragment, so inflated views use that context instead of the plain host one.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createInflaterContext(inflater, this)
        );
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ComponentFactoryHelper.createFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Returns the instance of the FragmentComponentManager, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked creation: the volatile read skips locking once set, and the second test
        // under componentLock prevents two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the FragmentComponentManager for this Fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this Fragment once through the generated component.
     */
    protected void inject() {
        // If both onAttach overloads run for one attach, this flag makes the second inject() call
        // do nothing.
        if (!injected) {
            injected = true;
            ((DropOffFragmentComponent) generatedComponent())
                    .injectDropOffFragment((DropOffFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment would be attached again to a different activity
        ContextWrapper wrapper = contextWrapper;
        // Passes when this is the first attach (wrapper null) or when the wrapper resolves to the
        // same activity; any other activity fails the check with the given message.
        ComponentPreconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );
        initializeContext();
        inject();
    }

    /**
     * Returns the generated component from the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    /**
     * Wraps the base context once and records whether the context check is disabled.
     */
    private void initializeContext() {
        // Guarded by null, so a second attach or getContext call keeps the first wrapper and the
        // first disabled flag.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextDisabled = ContextCheck.isDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no base context and the check enabled, null is returned, as for an unattached
        // fragment; otherwise the wrapper is created if missing and returned.
        if (super.getContext() == null && !contextDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }
}
