/*
 * Gives a fragment Hilt field injection. On attach it wraps the host context, lazily builds a
 * FragmentComponentManager, and, once per instance, passes itself as a LiveTrackingBottomSheet to
 * the component's FragmentInjector. getContext returns that wrapped context, the layout inflater
 * is cloned around the fragment, and the default ViewModel factory is routed through Hilt. Each
 * onAttach variant builds the wrapper before it injects.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends AnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile for the double-checked creation in getComponentManager, so a reader that sees it
     * non-null also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Only ever assigned alongside contextWrapper, so a true value implies a wrapper exists.
     */
    private boolean hasParentContext;
    /**
     * Guards injectFragment so that repeated attaches inject at most once per instance.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in app.hilt can extend this class.
     */
    HiltBaseFragment() {
        super();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext because this class's getContext returns the wrapper and calls
            // back into this method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper around the parent inflater on each call instead of reusing
        // contextWrapper.
        return parentLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two racing threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before the injector runs, so an injection that throws is not retried
            // on a later attach.
            injected = true;
            FragmentInjector fragmentComponent = (FragmentInjector) generatedComponent();
            // The explicit cast succeeds only when the concrete fragment is a
            // LiveTrackingBottomSheet.
            fragmentComponent.injectFragment((LiveTrackingBottomSheet) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach must resolve to the same activity as the existing wrapper; otherwise the
        // state check fails.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext is null, and the old wrapper is still returned only when
        // hasParentContext was captured as true.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }
}
