/*
 * Abstract Hilt base that injects RelocateParcelActivity once through a context-available listener
 * added in the package-private constructor. One ActivityComponentManager per instance is built
 * lazily under a lock. It backs generatedComponent, whose result injectActivity casts to the
 * generated injector. onCreate takes the manager's SavedStateHandleHolder and gives it default
 * ViewModel creation extras when it reports isInvalid. onDestroy clears that holder.
 */
package com.zendeno.sydatix.relocate;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseRelocateParcelActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder handle;
    /**
     * Volatile so the unlocked read in componentManager sees a fully constructed component.
     */
    private volatile ActivityComponentManager component;
    /**
     * A private lock means code that synchronizes on the activity itself cannot block component
     * creation or be blocked by it.
     */
    private final Object lock = new Object();
    /**
     * Set before injecting, so a second context dispatch or a direct call is a no-op.
     */
    private boolean injected = false;

    BaseRelocateParcelActivity() {
        initializeArguments();
    }

    private void initializeArguments() {
        // Inject dependencies as soon as a context is available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseRelocateParcelActivity.this.injectActivity();
            }
        });
    }

    private void attachHandle() {
        // Without a component-holding application no handle is stored, and onDestroy then skips clear().
        if (getApplication() instanceof GeneratedComponentManager) {
            this.handle = componentManager().getSavedStateHandleHolder();
            if (handle.isInvalid()) {
                handle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory creates Hilt-annotated ViewModels itself and passes all others
        // to the superclass default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Protected and non-final so a subclass can supply a different manager. componentManager calls
     * it at most once per instance.
     */
    protected ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            RelocateParcelActivity_GeneratedInjector generatedInjector =
                (RelocateParcelActivity_GeneratedInjector) this.generatedComponent();
            // unsafeCast is unchecked. The cast is only checked where inject takes a
            // RelocateParcelActivity, which throws ClassCastException if this is some other
            // subclass.
            generatedInjector.inject(UnsafeCasts.<RelocateParcelActivity>unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handle != null) {
            handle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
