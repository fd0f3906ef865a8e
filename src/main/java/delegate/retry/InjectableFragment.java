/*
 * Hilt base fragment that lazily builds one FragmentComponentManager. It wraps the fragment's
 * context and layout inflater with that manager, and it injects the fragment as a
 * RetryRegisteringDelegateFragment through FragmentInjector. Both onAttach overloads set up the
 * wrapped context before injecting, and injection runs at most once per instance. The manager is
 * created on first use under double-checked locking on componentLock.
 */
package delegate.retry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment extends AnalyticsFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Read from the Hilt flag on the first context setup; when true, getContext skips its
     * null-host early return.
     */
    private boolean disableGetContext;
    /**
     * Created once in initContext and never replaced, so later attaches reuse the same wrapper.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * Volatile so that the unlocked first null check in componentManager sees a fully built
     * instance.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Set before the inject call, so a repeated or nested call never injects twice; if inject
     * throws, it is not retried.
     */
    private boolean injected = false;

    InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper bound to this fragment, so views inflated with it get
        // the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager that supplies this fragment's context.
     */
    public final FragmentComponentManager componentManager() {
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment through the generated component, only once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((RetryRegisteringDelegateFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context setup must come before injection; both calls do nothing after their first run.
        initContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = componentContext;
        // Rejects a reattach to a different activity, because the cached wrapper is tied to the
        // first one.
        dagger.hilt.internal.Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before attach the host context is null, so null is returned instead of the wrapper
        // unless the flag disables this check.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return componentContext;
    }
}
