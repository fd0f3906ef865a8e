/*
 * Hilt field-injection base for ProfileOnboardingFragment with a fixed layout. Attaching builds a
 * context wrapper from the host, then injects once through the ConsentInjector obtained from a
 * lazily created FragmentComponentManager. That wrapper is what getContext returns, the layout
 * inflater is cloned around the fragment, and default ViewModels come through Hilt's fragment
 * factory, with the superclass factory as fallback delegate.
 */
package profile.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class IndexedTutorialBaseFragment extends AnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first check in getComponentManager never observes a partly built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Assigned only together with contextWrapper, so a true value guarantees the wrapper is there.
     */
    private boolean hasParentContext;
    /**
     * Prevents a second injection when onAttach runs again for the same instance.
     */
    private boolean injected = false;

    /**
     * Passes the layout resource to AnalyticsFragment; package-private, so only subclasses in
     * profile.onboarding can use it.
     */
    IndexedTutorialBaseFragment(@LayoutRes int layout) {
        super(layout);
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext, since this class's own getContext would route back here;
            // later attaches keep the first wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the parent inflater anew rather than reusing the cached contextWrapper.
        return parentLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so concurrent first calls still create only one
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
            // Marked before injecting, so an injection that throws is not attempted again on a
            // later attach.
            injected = true;
            ConsentInjector fragmentComponent = (ConsentInjector) generatedComponent();
            // The cast holds only when the concrete fragment is a ProfileOnboardingFragment.
            fragmentComponent.injectFragment((ProfileOnboardingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A repeated attach is allowed only when the existing wrapper resolves to the same
        // activity.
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
        // Once detached, the old wrapper is still returned only if hasParentContext was captured
        // as true; otherwise the result is null.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }
}
