/*
 * Hooks Hilt field injection into the lifecycle of JallevanReturnDeveloperActivity, which extends
 * this class. The constructor registers a context-available listener, and AppCompatActivity fires
 * it from inside super.onCreate, so injectActivity runs before the rest of onCreate. One lazily
 * built ActivityComponentManager backs injection, generatedComponent and the saved-state holder.
 * onCreate fills that holder's extras, and onDestroy clears it.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_JallevanReturnDeveloperActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread skipping the lock in componentManager still sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Lazily creates the component manager using double-checked locking.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so that two threads racing past the first check build only
        // one manager.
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

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    // If the application does not host a Hilt component, the holder stays null, which is why
    // onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Injects the Activity once, guarded by the injected flag.
   */
  protected void injectActivity() {
    if (!injected) {
        // Set before the injector call, so a second dispatch of the listener does nothing.
        injected = true;
      ((JallevanReturnDeveloperActivity_GeneratedInjector) generatedComponent()).injectJallevanReturnDeveloperActivity(UnsafeCasts.<JallevanReturnDeveloperActivity>unsafeCast(this));
    }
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

  /**
   * Its initializer runs before the constructor body, so the flag is false when the listener is
   * registered.
   */
  private boolean injected = false;

  Hilt_JallevanReturnDeveloperActivity() {
    registerContextListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The super call goes first because the context listener, and so injection, fires inside it.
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
}
