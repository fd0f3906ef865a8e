package licenses;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

/**
 * Hilt base that injects this fragment as AttributionsFragment on attach.
 */
public abstract class HiltBaseFragmentWithCallback extends AnalyticsFragment implements w50.b_2 {

    /**
     * Volatile so the double-checked creation in componentManager() publishes a fully built
     * manager.
     */
    private volatile u50.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltBaseFragmentWithCallback() {
    }

    // When set, getContext() keeps returning the wrapped context even if the host context is gone.
    private boolean hasBaseContext;

    private ContextWrapper baseContext;

    // Wraps the host context once and reads the flag from it.
    private void ensureContext() {
        if (baseContext == null) {
            baseContext = u50.g_2.b(super.getContext(), this);
            hasBaseContext = q50.a_2.a(super.getContext());
        }
    }

    // Inflates views with a context that carries this fragment's component.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(u50.g_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return t50.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it once on first use.
     */
    public final u50.g_2 componentManager() {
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
     * Creates the component manager for this fragment.
     */
    protected u50.g_2 createComponentManager() {
        return new u50.g_2(this);
    }

    /**
     * Injects this fragment through the generated component, only once.
     */
    protected void injectFragment() {
        // Both onAttach overloads call this, so the flag keeps injection to a single run.
        if (!injected) {
            injected = true;
            ((ActivityInjector) w1()).inject((AttributionsFragment) w50.d_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if the fragment is attached again to a different activity than its wrapped
        // context.
        w50.c_2.d(
                baseContext == null || u50.g_2.d(baseContext) == activity,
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
        // Returns null while detached unless the wrapper flag keeps the wrapped context.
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
    public final Object w1() {
        return componentManager().w1();
    }
}
