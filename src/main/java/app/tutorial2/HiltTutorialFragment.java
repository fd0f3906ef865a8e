/*
 * Base fragment that wires Hilt injection into a BaseTutorialFragment. On attach it lazily builds
 * a context wrapper from the host context, then injects once through the generated component.
 * componentManager creates that component on first use under a lock. getContext and the layout
 * inflater hand out the wrapper instead of the raw context. The default ViewModel factory is
 * routed through Hilt's fragment factory.
 */
package app.tutorial2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zendeno.tutorial.BaseTutorialFragment;
import com.zendeno.tutorial.tracking.TrackingOnboardingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltTutorialFragment extends BaseTutorialFragment implements GeneratedComponentManagerHolder {
    /**
     * Created lazily by ensureContextWrapper and never replaced once set, which the check in
     * onAttach relies on.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper; when true, getContext returns the wrapper even after the
     * fragment's own context is gone.
     */
    private boolean contextReady;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject so members are injected once per instance, even though both onAttach overloads
     * call it.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a component-aware wrapper makes views inflated for this
        // fragment see the Hilt wrapper as their context, not the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Overridable hook that componentManager calls at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // The generated component must implement TrackingInjector, and this instance must really
        // be a TrackingOnboardingFragment, or the casts throw ClassCastException. The flag is set
        // before the call, so a failed inject is not retried.
        if (!injected) {
            injected = true;
            ((TrackingInjector) generatedComponent()).inject((TrackingOnboardingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects attaching to a different Activity: once the wrapper exists, its activity must be
        // the one passed in, or checkState throws with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // With no host context and contextReady false this returns null; otherwise it creates the
        // wrapper if needed and returns it.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
