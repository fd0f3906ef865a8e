/*
 * Base of a Firebase messaging service whose fields Hilt fills: the service component is built
 * lazily on first use, and onCreate injects the subclass before the superclass sets up, with a
 * flag limiting injection to one pass per instance.
 */
package com.zendeno.data;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PushListenerService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_PushListenerService() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // The volatile read skips the lock once the manager is set, and the second check inside
        // the lock stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createServiceComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createServiceComponentManager() {
        return new ServiceComponentManager(this);
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injection comes first so the fields are already set when the superclass onCreate and any
        // later callback run.
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a repeat call never injects twice, even
            // after a call that threw; the cast of this assumes the instance is a
            // PushListenerService.
            injected = true;
            ((PushListenerService_GeneratedInjector) generatedComponent()).injectPushListenerService(UnsafeCasts.<PushListenerService>unsafeCast(this));
        }
    }
}
