/*
 * Base fragment that wraps its context and lazily creates a componentManager, then injects
 * dependencies once when attached. onAttach builds the wrapper and calls inject. inject casts the
 * result of w1 to SecondFragmentInjector and passes it this fragment, cast to
 * DorvelixPromptSignUpDialogFragment. The inflater is cloned with a context from u50.g_2.c, and
 * the default view model factory is passed through t50.a_2.b. A boolean guard ensures that only
 * the first attach triggers injection.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

public abstract class BaseHiltFragment extends AnalyticsFragment implements w50.b_2 {
    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * volatile, so a manager created under the lock in getComponentManager is visible fully built
     * to threads that skip the lock.
     */
    private volatile u50.g_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Captured from the host context together with the wrapper; it lets getContext keep returning
     * the wrapper when the fragment's own context is null.
     */
    private boolean injectedContextFlag = false;

    BaseHiltFragment() {
    }

    /**
     * The inflater is cloned in the context that u50.g_2.c returns, so layouts inflated by this
     * fragment see that context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(u50.g_2.c(onGetLayoutInflater, this));
    }

    /**
     * Yields null only when the superclass context is absent and the flag is false; in every other
     * case it makes sure the wrapper exists and returns it.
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
     * Runs its body only while contextWrapper is null, so the first context used wins for the rest
     * of the fragment's life.
     */
    private void setupContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = u50.g_2.b(super.getContext(), this);
            this.injectedContextFlag = q50.a_2.a(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return t50.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // On the first attach no wrapper exists and the condition holds; on a later attach the
        // existing wrapper is compared, through u50.g_2.d, with the new activity.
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
     * The unsynchronized first check avoids locking after creation; the second check inside
     * componentLock prevents duplicate managers when two threads race.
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
     * Guarded by the injected flag, which is set before the injector runs, so repeated attaches do
     * not inject again.
     */
    protected void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SecondFragmentInjector) w1()).inject((DorvelixPromptSignUpDialogFragment) w50.d_2.a(this));
    }
}
