/*
 * Hilt wiring for ReservationActivity. The constructor adds an androidx
 * OnContextAvailableListener; ComponentActivity fires it during super.onCreate, and it calls
 * inject(), which fetches the component from a lazily created ActivityComponentManager and injects
 * the activity once. Afterwards injectIfNeeded gets the manager's SavedStateHandleHolder,
 * supplying creation extras when it is invalid, and onDestroy clears it. The ViewModel factory
 * comes from Hilt's DefaultViewModelFactories around the superclass default.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("unused")
public abstract class ReservationBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that readers outside the lock in componentManager() see a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Set only when the Application is a GeneratedComponentManager; null otherwise, which
     * onDestroy checks.
     */
    private SavedStateHandleHolder componentHolder;

    ReservationBaseActivity() {
        registerInjector();
    }

    /**
     * Injects the Activity as soon as its Context is available.
     */
    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Sets up the component lifecycle handle when the Application provides a generated component.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHolder = componentManager().getSavedStateHandleHolder();
            // Extras are given only to an invalid holder; a holder that is already valid is left
            // as it is.
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Returns the instance of the ActivityComponentManager, creating it on first use.
     */
    @Override
    public final ActivityComponentManager componentManager() {
        // The outer test avoids locking once the manager exists; the inner one keeps concurrent
        // first callers from each creating one.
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
     * Creates the ActivityComponentManager for this Activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects this Activity once through the generated component.
     */
    protected void inject() {
        if (!injected) {
            // Marked before injecting, so later context-available callbacks return immediately;
            // unsafeCast is unchecked, so a wrong subclass fails only where a member is used.
            injected = true;
            ((ReservationActivity_GeneratedInjector) generatedComponent())
                    .injectReservationActivity(UnsafeCasts.<ReservationActivity>unsafeCast(this));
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
        // Clears the holder taken in onCreate; skipped when injectIfNeeded never assigned it.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

    /**
     * Returns the generated component from the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
