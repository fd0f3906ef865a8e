/*
 * Base fragment that links a SupportChatFragment to its dependency component and injects it a
 * single time. On either onAttach overload it runs the superclass, creates the fragment-bound
 * context wrapper and then calls inject, which passes the fragment to the component through
 * ChatInjectorHost. A lazily created component manager, guarded by a lock, backs
 * generatedComponent and injection alike. getContext, layout inflation and the default view-model
 * factory are routed through fragment-scoped wrappers.
 */
package app.support.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.AnalyticsFragment;
import component.FragmentComponentManager;
import context.ContextCheck;
import factory.ComponentFactoryHelper;
import generated.ActivityContexts;
import generated.ComponentPreconditions;
import generated.GeneratedComponent;

public abstract class HiltChatFragmentBase extends AnalyticsFragment implements GeneratedComponent {
    private ContextWrapper hiltContextWrapper;
    /**
     * Captured alongside the wrapper; when true, getContext keeps handing out the wrapper once the
     * base context is null.
     */
    private boolean needsInjectionCheck;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject so the fragment reaches the component once per instance, even across repeated
     * attaches.
     */
    private boolean injected = false;

    HiltChatFragmentBase() {
        super();
    }

    private void ensureContextWrapper() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            needsInjectionCheck = ContextCheck.isHiltContext(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a component-aware context so views inflated here get a
        // context tied to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextInflater(layoutInflater, /* fragment= */ this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ComponentFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Get the {@link FragmentComponentManager} for this fragment, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ChatInjectorHost) generatedComponent()).setListener(
                    (SupportChatFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.hiltContextWrapper;
        // Succeeds on a first attach, when no wrapper exists yet, or when the existing wrapper
        // unwraps to the activity being attached.
        ComponentPreconditions.checkContext(
                hiltContextWrapper == null
                        || FragmentComponentManager.unwrapActivity(hiltContextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // Before any attach both checks hold, so null is returned rather than building a wrapper
        // around a null context.
        if (super.getContext() == null && !needsInjectionCheck) {
            return null;
        }
        ensureContextWrapper();
        return hiltContextWrapper;
    }
}
