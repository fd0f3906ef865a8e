/*
 * Base fragment that builds a context wrapper and a lazily created componentManager, then injects
 * dependencies once when attached. Both onAttach overloads set up the wrapper and call inject.
 * inject casts the object returned by w1 to FragmentInjector and passes it this fragment, cast to
 * DorvelixPromptDialogFragment. getContext, the layout inflater and the default view model factory
 * all route through the wrapper or through t50.a_2. The injected flag limits injection to the
 * first attach.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

public abstract class BaseHiltActivityFragment extends AnalyticsFragment implements w50.b_2 {
    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * volatile, so the double-checked creation in getComponentManager publishes a fully built
     * object to other threads.
     */
    private volatile u50.g_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Set from the host context when the wrapper is built. getContext reads it so the wrapper can
     * still be returned after super.getContext becomes null.
     */
    private boolean injectedContextFlag = false;

    BaseHiltActivityFragment() {
    }

    /**
     * Clones the inherited inflater with the context returned by u50.g_2.c, so views inflated
     * through it receive that context rather than the original one.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(u50.g_2.c(onGetLayoutInflater, this));
    }

    /**
     * Returns null only when there is no host context and the flag is false; otherwise it builds
     * the wrapper if needed and returns it.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.injectedContextFlag) {
            return null;
        }
        setupContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Builds the wrapper at most once; later calls keep the first wrapper even if the host context
     * has changed.
     */
    private void setupContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = u50.g_2.b(super.getContext(), this);
            this.injectedContextFlag = q50.a_2.a(super.getContext());
        }
    }

    /**
     * Hands the superclass factory to t50.a_2.b and returns what that call produces.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return t50.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition passed with the message is true on the first attach, when no wrapper
        // exists yet; otherwise it compares the result of u50.g_2.d on the existing wrapper with
        // this activity.
        w50.c_2.d(contextWrapper == null || u50.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupContextWrapper();
        inject();
    }

    protected u50.g_2 createComponentManager() {
        return new u50.g_2(this);
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the field is set, and
     * the second check inside the lock stops two racing threads from each creating a manager.
     */
    public final u50.g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object w1() {
        return getComponentManager().w1();
    }

    /**
     * Both onAttach overloads call this method. The flag is set before the injector call, so a
     * second attach returns at once and injection runs only once per instance.
     */
    protected void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentInjector) w1()).inject((DorvelixPromptDialogFragment) w50.d_2.a(this));
    }
}
