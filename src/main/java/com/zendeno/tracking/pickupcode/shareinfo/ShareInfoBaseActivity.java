/*
 * Base activity that performs dependency injection for the share-info screen through Hilt's
 * component managers. The constructor registers a context-available listener that calls inject,
 * which lazily builds the ActivityComponentManager, fetches its generated component and injects
 * the concrete activity, with the injected flag limiting this to one run. After super.onCreate,
 * injectIfNeeded passes ViewModel creation extras to the manager's saved-state holder, and
 * onDestroy clears that holder.
 */
package com.zendeno.tracking.pickupcode.shareinfo;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import shareinfodi.ShareInfoActivityInjector;

public abstract class ShareInfoBaseActivity extends ObservedActivity implements GeneratedComponentManager {

    /**
     * Volatile so that the double-checked locking in getComponentManager lets other threads see a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards inject against running twice, whether it is called from the listener or directly.
     */
    private boolean injected = false;

    ShareInfoBaseActivity(){
        registerInjector();
    }

    private void registerInjector(){
        // The listener fires when the activity gains its context, during
        // ComponentActivity.onCreate, so fields are injected before code after super.onCreate
        // reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it.
     */
    private SavedStateHandleHolder subscription;

    // Hands the creation extras to the saved-state holder while it is still invalid.
    private void injectIfNeeded() {
        // The holder is fetched and stored only when the application check passes, because &&
        // short-circuits.
        if (getApplication() instanceof GeneratedComponentManager &&
                (subscription = getComponentManager().getSavedStateHandleHolder()).isInvalid()){
            subscription.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject(){
        if (!injected){
            injected = true;
            ShareInfoActivityInjector injector = (ShareInfoActivityInjector)
                    generatedComponent();
            // The cast assumes the concrete instance is DkSysaLorShareInfoActivity; any other
            // subclass fails here.
            injector.injectDkSysaLorShareInfoActivity(
                    (DkSysaLorShareInfoActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null){
            subscription.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
