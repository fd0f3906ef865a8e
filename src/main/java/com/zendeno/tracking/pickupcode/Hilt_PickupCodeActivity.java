/*
 * Gives PickupCodeActivity its Hilt field injection: the constructor registers a context listener
 * that calls inject(), and inject() casts the activity component to
 * PickupCodeActivity_GeneratedInjector to fill the activity's fields once. The component manager
 * is created lazily and shared by generatedComponent() and initSavedStateHandle(). onCreate links
 * the SavedStateHandleHolder to the default view-model creation extras, and onDestroy clears it.
 */
package com.zendeno.tracking.pickupcode;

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

public abstract class Hilt_PickupCodeActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile and the lock below form double-checked locking: after the first set, readers skip the
   * lock, and volatile makes a fully built manager visible to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  @SuppressWarnings("MissingSuperCall")
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both saw null from each building
        // a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to wrap the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_PickupCodeActivity() {
    super();
    _initHiltInternal();
  }

  final private void _initHiltInternal() {
    // Injection waits for the context callback, which ComponentActivity fires inside
    // super.onCreate, so subclass code after that call already sees injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // With an application that is not a GeneratedComponentManager, savedStateHandleHolder stays
    // null, which the check in onDestroy allows for.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // Extras are set only when the holder reports itself invalid, so an already-filled holder
        // keeps its extras.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeat call, say from a subclass, does nothing.
      injected = true;
      ((PickupCodeActivity_GeneratedInjector) generatedComponent()).injectPickupCodeActivity(UnsafeCasts.<PickupCodeActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // activity.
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
