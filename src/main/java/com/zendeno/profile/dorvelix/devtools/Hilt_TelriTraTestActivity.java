/*
 * Injects the activity's fields through Hilt. The constructor registers a context-available
 * listener that calls hilt_injectActivity, which fetches the activity component through a lazily
 * created component manager and asks it to fill the subclass's fields. The injected flag limits
 * this to one run per instance, and the view model factory is wrapped so view models come from
 * Hilt.
 */
package com.zendeno.profile.dorvelix.devtools;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for TelriTraTestActivity that requests field injection once a context is available,
 * before the subclass reads its injected fields.
 */
public abstract class Hilt_TelriTraTestActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked locking in componentManager hands other threads a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against a second context-available event injecting the fields again.
     */
    private boolean injected = false;

    Hilt_TelriTraTestActivity() {
        super();
        // Registering here, in the constructor, lets the listener fire when the activity
        // dispatches context availability in onCreate, which is before subclass code reads its
        // fields.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                hilt_injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void hilt_injectActivity() {
        if (!injected) {
            // Set before the component call, so if injection throws, the flag stays true and later
            // calls will not retry.
            injected = true;
            ((TelriTraTestActivity_GeneratedInjector) generatedComponent())
                    .injectTelriTraTestActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check skips the lock once a manager exists. The second check inside the
        // lock stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
