/*
 * Ties a fragment into Hilt: on attach it wraps the host context once, checks that a re-attach
 * targets the same activity, and injects itself as an AttributionsFragment through the generated
 * component cast to ActivityInjector, only on the first attach. The component manager is built
 * lazily under componentLock and reached via generatedComponent(), and getContext(), view
 * inflation and ViewModel creation all go through Hilt's wrappers.
 */
package licenses;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

public abstract class HiltBaseFragmentWithCallback extends AnalyticsFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the lock-free null check in componentManager() sees a fully built manager
     * published by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before inject runs, so later attaches skip injection even if that call threw.
     */
    private boolean injected = false;

    HiltBaseFragmentWithCallback() {
    }

    // When set, getContext() keeps returning the wrapped context even if the host context is gone.
    private boolean hasBaseContext;

    private ContextWrapper baseContext;

    // Wraps the host context once and reads the flag from it.
    private void ensureContext() {
        if (baseContext == null) {
            baseContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only on the first wrap, since this branch never runs again once baseContext is
            // set.
            hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Inflates views with a context that carries this fragment's component.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Hilt as the delegate it wraps.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it once on first use.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so two racing threads cannot both create a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Injects this fragment through the generated component, only once.
     */
    protected void injectFragment() {
        if (!injected) {
            // The casts below throw ClassCastException unless this instance is an
            // AttributionsFragment and the component implements ActivityInjector.
            injected = true;
            ((ActivityInjector) generatedComponent()).inject((AttributionsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach while baseContext is null; afterwards the activity behind the
        // wrapped context must be this same activity or checkState fails with the message.
        dagger.hilt.internal.Preconditions.checkState(
                baseContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // Before the first attach hasBaseContext is still false, so a missing host context yields
        // null and no wrapper is built.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    /**
     * Returns the generated component used for injection.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
