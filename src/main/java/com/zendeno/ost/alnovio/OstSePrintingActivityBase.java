/*
 * Base activity that creates one ActivityComponentManager per instance on first use and routes
 * injection, the view-model factory and a lifecycle handle through it. The constructor registers a
 * context listener that injects the concrete activity, onCreate attaches the manager's lifecycle
 * handle, and onDestroy detaches it.
 */
package com.zendeno.ost.alnovio;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextListener;
import app.base2.ObservedActivity;
import components.ActivityComponentManager;
import components.ComponentLifecycleHandle;
import generated.ActivityContexts;
import generated.GeneratedComponent;
import viewmodels.ComponentFactoryHelper;

public abstract class OstSePrintingActivityBase extends ObservedActivity implements GeneratedComponent {
    /**
     * Volatile so that a manager published by one thread inside the lock is fully visible to
     * threads that read it without the lock.
     */
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Stays null unless the application implements GeneratedComponent, which is why onDestroy
     * checks it before detaching.
     */
    private ComponentLifecycleHandle subscription;

    OstSePrintingActivityBase() {
        // The listener is registered while the object is being constructed, so it is in place
        // before any context callback can run.
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addContextListener(new ContextListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void attachSubscription() {
        if (getApplication() instanceof GeneratedComponent) {
            subscription = getComponent().getLifecycleHandle();
            if (subscription.isEnabled()) {
                subscription.attach(getActivityContext());
            }
        }
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ComponentFactoryHelper.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                // This second check under the lock stops two threads that both saw null from
                // creating two managers.
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    /**
     * The injected flag makes repeated context callbacks a no-op, so the activity is injected only
     * once per instance.
     */
    protected void injectActivity() {
        if (!injected) {
            // The cast needs ActivityContexts.from(this) to yield an OstSePrintingActivity and the
            // generated component to implement OstSePrintingActivity_GeneratedInjector, otherwise
            // it throws ClassCastException.
            injected = true;
            ((OstSePrintingActivity_GeneratedInjector) generatedComponent())
                    .injectOstSePrintingActivity(((OstSePrintingActivity) ActivityContexts.from(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.detach();
        }
    }


    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }
}
