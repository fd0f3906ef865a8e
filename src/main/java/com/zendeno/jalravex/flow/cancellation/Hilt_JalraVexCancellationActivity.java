/*
 * Connects JalraVexCancellationActivity to its Hilt activity component. Field injection is set up
 * in the constructor and runs when the context first becomes available. The same lazily created
 * component manager later provides the SavedStateHandleHolder read in onCreate. View model
 * creation goes through a Hilt factory wrapped around the default one, and the holder is cleared
 * in onDestroy.
 */
package com.zendeno.jalravex.flow.cancellation;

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
 * Base class that JalraVexCancellationActivity extends. It fills that activity's injected
 * fields from the activity component before any of its own code uses them.
 */
public abstract class Hilt_JalraVexCancellationActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile field lets later calls return without locking; the re-check under the lock
    // keeps a second thread from building a duplicate manager.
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
   * Overridable hook for the manager instance; componentManager() calls it once at most.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandle() {
    // Without a Hilt-aware Application there is no holder, and savedStateHandleHolder remains
    // null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid; a valid holder keeps the
      // extras it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which still serves view models that Hilt does not manage.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only after the base activity's onCreate has finished.
    initSavedStateHandle();
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skips the clear when no holder was obtained, for example when the application check failed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private boolean injected = false;

  Hilt_JalraVexCancellationActivity() {
    // Registering here ensures the listener is in place before the context arrives.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  protected void injectActivity() {
    // Setting the flag first makes any repeat call a no-op; the component must implement the
    // injector interface, or the cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((JalraVexCancellationActivity_GeneratedInjector) generatedComponent()).injectJalraVexCancellationActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
