/*
 * Gives TelriTraWebViewActivity its injected dependencies before its own code uses them. The
 * constructor registers a listener that fires when a context becomes available and calls
 * injectIfNeeded. That method asks componentManager for the component, which is created lazily
 * once per activity and cached in cachedComponentManager, then casts it to the activity injector.
 * getDefaultViewModelProviderFactory routes view model creation through Hilt, passing the
 * superclass factory in as well.
 */
package com.zendeno.profile.dorvelix.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class the TelriTraWebViewActivity subclass extends; it builds the activity's dependency
 * component on demand and injects the subclass once.
 */
public abstract class Hilt_TelriTraWebViewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so a thread that reads a non-null value also sees the fully built manager, as the
     * double-checked locking in componentManager requires.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    Hilt_TelriTraWebViewActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context arg0) {
                injectIfNeeded();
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

    protected void injectIfNeeded() {
        // The flag is set before injecting, so a second call, such as a repeated context callback,
        // skips injection.
        if (!injected) {
            injected = true;
            ((TelriTraWebViewActivity_GeneratedInjector) generatedComponent()).injectTelriTraWebViewActivity((TelriTraWebViewActivity) UnsafeCasts.<TelriTraWebViewActivity>unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }
}
