/*
 * Hilt base for the drop-off activity. A component manager is built lazily and once per instance,
 * and it supplies the dependency component. Field injection runs once, when the activity's context
 * first becomes available. onCreate then caches a saved-state holder from the same manager, and
 * onDestroy clears that holder. The default ViewModel factory is routed through Hilt so that
 * ViewModels can be resolved from the component.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

public abstract class Hilt_DropOffActivity extends com.zendeno.common.base.BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager written under the lock is seen fully built by threads that read
     * it without the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    private boolean injected = false;

    @java.lang.Override()
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: once the field is set, the outer check skips the lock, and the
        // inner check stops two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this hook; componentManager calls it at most once per instance.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag turns later calls into no-ops, so fields are injected only once even if the
        // context listener fires again.
        if (!injected) {
            injected = true;
            ((com.zendeno.tracking.parcelboxsendreturn.map.DropOffActivity_GeneratedInjector) generatedComponent()).injectDropOffActivity(dagger.hilt.internal.UnsafeCasts.<com.zendeno.tracking.parcelboxsendreturn.map.DropOffActivity>unsafeCast(this));
        }
    }

    /**
     * Delayed injection used in Hilt Activities.
     */
    Hilt_DropOffActivity() {
        super();
        // The listener is registered in the constructor so it exists before the context becomes
        // available, which is the moment injection depends on.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @java.lang.Override()
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @java.lang.SuppressWarnings(value = {"unchecked"})
    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback delegate for the Hilt activity
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
    }

    @java.lang.Override()
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the holder is set up only once the activity has been
        // created.
        initSavedStateHandle();
    }

    /**
     * Caches the SavedStateHandleHolder in this Activity and gives it the default creation extras when invalid.
     */
    private void initSavedStateHandle() {
        // Only an application that holds a Hilt component gets a holder; otherwise the field stays
        // null, and onDestroy skips the clear.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Default extras are given only to an invalid holder, so a valid holder keeps the
            // state it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers applications that skipped holder setup in initSavedStateHandle.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
}
