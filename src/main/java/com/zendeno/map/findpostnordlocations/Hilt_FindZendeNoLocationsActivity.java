/*
 * Sets up Hilt for FindZendeNoLocationsActivity. The constructor registers a context-available
 * listener whose first run injects the activity's fields through the activity component. That
 * component's manager is created lazily under a double-checked lock. onCreate links a
 * SavedStateHandleHolder when the application is a Hilt component holder, and onDestroy clears it.
 * View models are created through Hilt's activity factory.
 */
package com.zendeno.map.findpostnordlocations;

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

/**
 * Base for FindZendeNoLocationsActivity. It creates the Hilt component lazily and injects fields
 * once a context is available.
 */
public abstract class Hilt_FindZendeNoLocationsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile makes the double-checked lazy creation in componentManager publish a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Not synchronized. It is only read and written from injectIfNeeded.
   */
  private boolean injected = false;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  /**
   * The first null check skips the lock once the manager exists. The second check inside the lock
   * stops two threads that both saw null from creating two managers.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The flag is set before the component call, so a nested or repeated call during injection does
   * not inject a second time.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((FindZendeNoLocationsActivity_GeneratedInjector) generatedComponent()).injectFindZendeNoLocationsActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves view models that Hilt knows about and falls back to the default
    // factory from super for the rest.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    // If the application is not a Hilt component holder, savedStateHandleHolder stays null, and
    // onDestroy then skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder is not yet valid, so an existing valid state is
      // not overwritten.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  Hilt_FindZendeNoLocationsActivity() {
    super();
    // Registering in the constructor means the listener is in place before the activity receives a
    // context, which makes injection happen ahead of onCreate's body in subclasses.
    registerContextListener();
  }
}
