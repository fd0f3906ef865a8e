/*
 * Base fragment that gives a subclass Dagger Hilt injection: on attach it wraps the host context,
 * lazily builds one component manager and has the generated component inject the fragment once.
 * The cached wrapper is what getContext returns, and it also backs the layout inflater. The
 * default ViewModel factory is routed through Hilt. Attaching again to a different activity fails
 * a state check.
 */
package app.profile.registerdelegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.analytics.AnalyticsScreenView;
import app.base2.AnalyticsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends AnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Cached wrapper around the host context; only ensureContext assigns it, and only while it is
     * still null, so once built it is kept.
     */
    private ContextWrapper hiltContext;
    /**
     * volatile so that a manager published inside the lock is seen fully built by threads that
     * read it without locking in componentManager().
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Set only inside ensureContext from the framework flag; when true, getContext keeps returning
     * the wrapper even after the base context becomes null.
     */
    private boolean hasHiltContext;
    /**
     * Guards inject so the component injects this fragment at most once, even when both onAttach
     * overloads run.
     */
    private boolean injected;

    HiltFragment(int layoutRes, AnalyticsScreenView screen) {
        super(layoutRes, screen);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void ensureContext() {
        if(this.hiltContext == null) {
            // The flag is read only when the wrapper is first built, so later changes to it are
            // not seen by this fragment.
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get an inflater whose context is a Hilt wrapper rather
        // than the plain inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's fragment factory and returns Hilt's factory in
        // its place.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating a manager.
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable hook; it runs at most once per fragment, inside the lock held by
     * componentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if(!this.injected) {
            // The flag is set before injecting, so a failed injection is not retried on a later
            // attach; the generated component must implement HiltFragmentInjector and this
            // instance must be a ValidateOtpFragment.
            this.injected = true;
            ((HiltFragmentInjector) this.generatedComponent()).injectFragment((ValidateOtpFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on the first attach, when no wrapper exists yet, or when the cached wrapper
        // resolves to the same activity; re-attaching to another activity fails checkState because
        // the wrapper still points at the old one.
        boolean contextMatches = this.hiltContext == null || FragmentComponentManager.findActivity(this.hiltContext) == activity ? true : false;
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be" +
                " retained.");
        ensureContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context, the wrapper is returned only if hasHiltContext is set; that flag
        // is set only after the wrapper exists, so ensureContext here does no new work.
        if(super.getContext() == null) {
            if(this.hasHiltContext) {
                this.ensureContext();
                return this.hiltContext;
            }

            return null;
        }

        this.ensureContext();
        return this.hiltContext;
    }

    @Override
    public void onAttach(Context context) {
        // Same steps as the Activity overload but without the activity check; the injected flag
        // stops the two overloads from injecting twice.
        super.onAttach(context);
        ensureContext();
        inject();
    }
}
