/*
 * Hilt base fragment for OstShoppingCartFragment. On attach it builds the Hilt context wrapper
 * once and injects once, through ComponentInjector cast from the generated component. The
 * FragmentComponentManager behind generatedComponent is created lazily under a lock. getContext
 * and onGetLayoutInflater expose the wrapped context, and the default ViewModel factory is wrapped
 * by Hilt's fragment factory.
 */
package app.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

public abstract class OstBaseFragment extends AnalyticsFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private ContextWrapper hiltContext;
    private boolean fromAssociatedContext;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    OstBaseFragment() {
    }

    /**
     * Ensure the ContextWrapper gets set up.
     */
    private void ensureContext() {
        if (hiltContext == null) {
            // Computed from the first attached context only; both values then stay fixed, even
            // after the fragment detaches.
            hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fromAssociatedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        // The unlocked volatile read skips locking after creation; the second check inside stops
        // two threads from both creating a manager.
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
     * Overridable; getComponentManager calls it at most once per fragment.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before inject, so if both onAttach overloads run, injection still happens once,
            // and a throwing inject is not retried.
            injected = true;
            ComponentInjector injector = (ComponentInjector) generatedComponent();
            OstShoppingCartFragment fragment = (OstShoppingCartFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = hiltContext;
        // First attach always passes because hiltContext is null; a later attach with a different
        // activity fails the check.
        dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with fromAssociatedContext false this
        // returns null, with it true it still returns the earlier wrapper.
        if (super.getContext() == null && !fromAssociatedContext) {
            return null;
        }
        ensureContext();
        return hiltContext;
    }
}
