/*
 * Gives ExperienceFeedbackActivity its dependencies and its lifecycle-bound component state. The
 * constructor registers a context listener that calls inject(). inject() casts the component from
 * a lazily built ActivityComponentManager and injects the activity once. After super.onCreate,
 * injectIfNeeded takes the manager's lifecycle handle when the Application implements
 * GeneratedComponent, and onDestroy releases that handle.
 */
package com.zendeno.tracking.experiencefeedback;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import context.ContextAvailableListener;
import feedback.ExperienceFeedbackActivityComponent;

import viewmodel.ComponentFactoryHelper;

import managers.ActivityComponentManager;
import managers.ComponentLifecycleHandle;

import components.ActivityContexts;
import components.GeneratedComponent;

public abstract class ExperienceFeedbackBaseActivity extends ObservedActivity implements GeneratedComponent {

    /**
     * Volatile, so a manager assigned inside the lock is seen fully built by threads that read it
     * without locking.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;
    private ComponentLifecycleHandle componentHolder;

    /**
     * Package-private, so only classes in this package can subclass it; the listener is registered
     * during construction, before any context is attached.
     */
    ExperienceFeedbackBaseActivity() {
        registerInjector();
    }

    /**
     * Injects the Activity as soon as its Context is available.
     */
    private void registerInjector() {
        addOnContextAvailableListener(new ContextAvailableListener() {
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
        if (getApplication() instanceof GeneratedComponent) {
            componentHolder = getComponentManager().getLifecycleHandle();
            if (componentHolder.isReady()) {
                // Extras are handed to the handle only while it reports ready; otherwise it is
                // kept unchanged and still released in onDestroy.
                componentHolder.register(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Wraps the superclass factory instead of replacing it, so the default is passed along to
     * ComponentFactoryHelper.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ComponentFactoryHelper.createActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Returns the instance of the ActivityComponentManager, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unlocked null test keeps later calls cheap, and the test
        // inside the lock stops two threads from each creating a manager.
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
        // Every call after the first is a no-op; the casts throw ClassCastException if the
        // component or the activity is not of the expected type.
        if (!injected) {
            injected = true;
            ((ExperienceFeedbackActivityComponent) generatedComponent())
                    .injectExperienceFeedbackActivity((ExperienceFeedbackActivity) ActivityContexts.toActivity(this));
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
        // componentHolder stays null when the Application is not a GeneratedComponent, so the
        // check skips releasing a handle that was never taken.
        if (componentHolder != null) {
            componentHolder.release();
        }
    }

    /**
     * Returns the generated component from the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
