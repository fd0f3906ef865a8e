/*
 * Base class that injects SysaLorActivity's members through the activity component and connects
 * that component to view-model creation. The constructor registers a context-available listener
 * that calls inject, and the injected flag makes inject act only once. componentManager builds the
 * ActivityComponentManager lazily under a lock, and inject, generatedComponent and the saved-state
 * setup all share it. onCreate prepares the SavedStateHandleHolder after the superclass call, and
 * onDestroy clears it.
 */
package com.zendeno.sysalor.flow;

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

public abstract class Hilt_SysaLorActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * This field is volatile so that the unlocked null check in componentManager sees a fully built
   * manager written by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that repeated calls, whether from the listener or a subclass, do nothing
   * after the first one.
   */
  private boolean injected = false;

  Hilt_SysaLorActivity() {
    // Inject once a context becomes available
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override()
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /** Returns the lazily created component manager. */
  @Override()
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Instantiates the component manager. This can be overridden if custom behavior is needed.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override()
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    // Only an application that is itself a component manager provides the holder. Otherwise
    // savedStateHandleHolder stays null, which is why onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it receives the activity's default
      // view-model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override()
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so that view models can come from this activity's component, and
    // passes the inherited factory along as well.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override()
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override()
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Injects the activity's members through the generated component, at most once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters inject during injection returns
      // without injecting again.
      injected = true;
      ((SysaLorActivity_GeneratedInjector) generatedComponent()).injectSysaLorActivity(UnsafeCasts.<SysaLorActivity>unsafeCast(this));
    }
  }
}
