package delegate.retry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e1_2;

import app.base2.AnalyticsFragment;

import u50.g_2;

/**
 * Fragment base that wraps its context, creates the component once and injects itself once on
 * attach.
 */
public abstract class InjectableFragment extends AnalyticsFragment implements w50.b_2 {

    private boolean disableGetContext;
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile g_2 componentManager;
    private boolean injected = false;

    InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs only on the first call; later calls keep the wrapper bound to the first context.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.y3(), this);
            disableGetContext = q50.a_2.a(super.y3());
        }
    }

    @Override
    public LayoutInflater I4(Bundle savedInstanceState) {
        LayoutInflater inflater = super.I4(savedInstanceState);
        // The inflater is cloned against the wrapped context so views created from it see the
        // component context.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public e1_2.c_2 R1() {
        return t50.a_2.b(this, super.R1());
    }

    /**
     * Lazily creates the component manager that supplies this fragment's context.
     */
    public final g_2 componentManager() {
        // Double-checked locking; the volatile field keeps a half-built manager from being seen by
        // another thread.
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
     * Creates the component manager that provides the context given to this fragment.
     *
     * <p>Subclasses may override this method.
     */
    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * Injects this fragment through the generated component, only once.
     */
    protected void injectIfNeeded() {
        // The flag is set before injecting, so a second attach never injects again.
        if (!injected) {
            injected = true;
            ((FragmentInjector) w1()).inject((RetryRegisteringDelegateFragment) w50.d_2.a(this));
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object w1() {
        return componentManager().w1();
    }

    @Override
    public void w4(Context context) {
        super.w4(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public void v4(Activity activity) {
        super.v4(activity);
        // A second attach must come from the same activity as the first, because the wrapper is
        // never rebuilt.
        ContextWrapper wrapperContext = componentContext;
        w50.c_2.d(
                wrapperContext == null || g_2.d(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public Context y3() {
        // Returns null once detached unless the flag read in initContext says to keep returning
        // the wrapper.
        if (super.y3() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return componentContext;
    }
}
