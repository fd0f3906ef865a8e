package com.zendeno.ost.howtomeasure;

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
 * Base class for OstHowToMeasurePackageAndRollActivity. It injects the activity through Hilt's
 * activity component and routes default view model creation through Hilt.
 */
public abstract class Hilt_OstHowToMeasurePackageAndRollActivity extends BaseActivity implements
    GeneratedComponentManagerHolder {
  /**
   * The Hilt component manager bound to this activity, created lazily.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Used by {@link #componentManager()} to construct and save a newly initialized component.
   * This serves to guard initialization so that only one thread will
   * attempt to create the component at a time. Synchronization on this object must
   * be used before creating the component.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Stops a second injection if the context listener fires more than once.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile read avoids the lock after the first creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  // Called from onCreate, once the application is available.
  private void initSavedStateHandle() {
    // Runs only when the application hosts Hilt components. Otherwise no holder is kept, and
    // onDestroy has nothing to clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
      // An invalid holder gets the default view model creation extras.
      if (holder.isInvalid()) {
        holder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /** Creates the component manager. This method can be overridden to change the behavior. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Inject this activity using Hilt generated components.
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((OstHowToMeasurePackageAndRollActivity_GeneratedInjector)
          generatedComponent()).injectOstHowToMeasurePackageAndRollActivity(
              UnsafeCasts.unsafeCast(this));
    }
  }

  Hilt_OstHowToMeasurePackageAndRollActivity() {
    // Registered in the constructor so that injection runs as soon as the context is available,
    // during super.onCreate.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point injection has already happened through the context
    // listener.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a component manager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are created from the component, and other view models fall back to the
    // wrapped default factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
