/*
 * Base class for SupportDkChatActivity that fills its fields through Hilt. The constructor
 * registers a listener that calls inject once. inject casts the activity component to
 * SupportDkChatActivity_GeneratedInjector and fills the activity's fields. componentManager lazily
 * creates the ActivityComponentManager that owns that component. The default view model factory is
 * also replaced, so view models requested from this activity come from Hilt's view model map.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SupportDkChatActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so that the double-checked lock in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards inject so the fields are set at most once, even if inject is called again after the
     * context listener has run.
     */
    private boolean injected = false;

    Hilt_SupportDkChatActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injection runs once a context is available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SupportDkChatActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Protected so a subclass can supply a different manager. componentManager calls this at most
     * once per activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((SupportDkChatActivity_GeneratedInjector) generatedComponent()).injectSupportDkChatActivity(UnsafeCasts.<SupportDkChatActivity>unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first unlocked read avoids taking the lock once the manager exists. The second read
        // inside the lock stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
