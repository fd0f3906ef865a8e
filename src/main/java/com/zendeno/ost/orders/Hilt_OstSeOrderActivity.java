/*
 * Supplies dependency injection for OstSeOrderActivity. An injection hook is registered at
 * construction and fires when the context becomes available. The component manager is built lazily
 * and shared by generatedComponent, injectActivity, the view-model factory and the saved-state
 * holder. The holder is filled after onCreate and cleared in onDestroy.
 */
package com.zendeno.ost.orders;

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

public abstract class Hilt_OstSeOrderActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, paired with the lock below, so that readers outside the lock never see a half-built
   * manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked inside the lock so that only the first thread to get here creates the
        // manager.
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates the ActivityComponentManager. This method can be overridden if the
   * ActivityComponentManager needs to be a subclass of ActivityComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandleHolder() {
    // The holder is set only for applications that are GeneratedComponentManager instances, so it
    // can remain null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder gets the activity's default creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  protected void injectActivity() {
    // Guards against repeated context callbacks: injection happens once per instance.
    if (!injected) {
      // The flag is set first, so a failed injection is not attempted again.
      injected = true;
      ((OstSeOrderActivity_GeneratedInjector) generatedComponent()).injectOstSeOrderActivity(UnsafeCasts.<OstSeOrderActivity>unsafeCast(this));
    }
  }

  private void registerContextListener() {
    // Inject members once a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  Hilt_OstSeOrderActivity() {
    super();
    // The listener is registered in the constructor so that it is in place before any context
    // callback can occur.
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is the fallback for view models that the component does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null when the application supplies no component.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
