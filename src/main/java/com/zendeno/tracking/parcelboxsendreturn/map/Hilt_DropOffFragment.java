/*
 * Hilt base for the drop-off fragment. onAttach builds a context wrapper tied to the fragment's
 * component, then injects fields once. getContext and the layout inflater hand out component-aware
 * contexts in place of the raw host context. The component manager is created lazily under
 * double-checked locking, and the ViewModel factory is routed through Hilt.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

public abstract class Hilt_DropOffFragment extends com.zendeno.common.base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published under the lock is seen fully built by threads that read
     * it without the lock.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * This stays null until the first attach or context request. After that it holds the wrapped
     * context for the fragment's lifetime.
     */
    private android.content.ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * Read once, together with the wrapper, from the context at first attach. It decides whether
     * getContext may still return the wrapper while detached.
     */
    private boolean contextFixDisabled;

    @java.lang.Override()
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is unset, and the inner
        // check prevents two managers from being created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // This guard means both onAttach overloads can call it, but injection still happens only
        // once.
        if (!injected) {
            injected = true;
            ((com.zendeno.tracking.parcelboxsendreturn.map.DropOffFragment_GeneratedInjector) generatedComponent()).injectDropOffFragment(dagger.hilt.internal.UnsafeCasts.<com.zendeno.tracking.parcelboxsendreturn.map.DropOffFragment>unsafeCast(this));
        }
    }

    Hilt_DropOffFragment() {
        super();
    }

    @androidx.annotation.CallSuper()
    @java.lang.Override()
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The wrapper must exist before injection, so both overloads keep this order.
        injectFragment();
    }

    @androidx.annotation.CallSuper()
    @androidx.annotation.MainThread()
    @java.lang.Override()
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrappedActivity = contextWrapper;
        // If a wrapper already exists from an earlier attach, the activity behind it must be the
        // same one. A different activity fails the state check and throws.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedActivity == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        injectFragment();
    }

    // Creates the component context wrapper only once; later calls keep the first one.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            // The flag is captured in the same guarded block, so it reflects the context at first
            // attach and is not re-read.
            contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @java.lang.Override()
    public android.content.Context getContext() {
        // Without an attached context, null is returned unless the get-context fix is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        // When it is reached, the call returns the component wrapper and never the plain host
        // context.
        initializeComponentContext();
        return contextWrapper;
    }

    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
    }

    @java.lang.Override()
    public android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a new component context around the inflater, so views inflated by this
        // fragment resolve against the fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                inflater,
                this));
    }
}
