/*
 * Base for a diagnostics fragment that joins Hilt injection when it is attached. Each onAttach
 * builds a context wrapper once and then runs injection once. It casts the object from w1() to
 * FragmentInjector and passes itself on as a DiagnosticsDialogFragment. The lazily created
 * componentManager backs w1(), while getContext, the layout inflater and the view-model factory
 * all go through the wrapper or the static helpers.
 */
package app.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.NonNullContextActivity;

import u50.g_2;

public abstract class HiltBaseFragment extends NonNullContextActivity implements w50.b_2 {

    /**
     * Built once by ensureContextWrapper and never reset in this class, so later calls reuse it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Recorded alongside the wrapper. When it is true, getContext keeps returning the wrapper even
     * after the base context becomes null.
     */
    private boolean contextCheckPassed;
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object w1() {
        return getComponentManager().w1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean z = true;
        // The flag fails only when a wrapper already exists and g_2.d of it is not the activity
        // now passed in, which means a re-attach to a different activity.
        if (contextWrapper != null && g_2.d(contextWrapper) != activity) {
            z = false;
        }
        w50.c_2.d(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragmentOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragmentOnce();
    }

    public final g_2 getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; getComponentManager calls it at most
     * once per instance.
     */
    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    @Override
    public Context getContext() {
        // Returns null only while the base context is null and the check never passed; otherwise
        // it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextCheckPassed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = g_2.b(super.getContext(), this);
            this.contextCheckPassed = q50.a_2.a(super.getContext());
        }
    }

    protected void injectFragmentOnce() {
        // The flag is set before inject is called, so neither a second onAttach nor an exception
        // thrown by inject makes injection run again.
        if (!this.injected) {
            this.injected = true;
            FragmentInjector fragmentInjector = (FragmentInjector) w1();
            DiagnosticsDialogFragment hiltBaseFragment = (DiagnosticsDialogFragment) w50.d_2.a(this);
            fragmentInjector.inject(hiltBaseFragment);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater so that views inflated from it use the context from g_2.c instead of
        // the base one.
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the default factory through t50.a_2.b, which supplies the factory actually used
        // for view models.
        return t50.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
