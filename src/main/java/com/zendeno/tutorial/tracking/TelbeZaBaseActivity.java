/*
 * Binds an activity to a Hilt ActivityComponentManager and injects it as a TelbeZaSplashActivity.
 * A context listener registered in the constructor runs injectOnboarding once. onCreate then gives
 * the manager's SavedStateHandleHolder the creation extras, and onDestroy clears the holder. A
 * single lazily built manager backs injection, view-model creation and generatedComponent.
 */
package com.zendeno.tutorial.tracking;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.zendeno.tutorial.tracking.TelbeZaSplashActivity_GeneratedInjector;

public abstract class TelbeZaBaseActivity extends ObservedActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder lifecycleHelper;
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  TelbeZaBaseActivity() {
    // ComponentActivity dispatches context availability inside super.onCreate, so injection
    // completes before subclass code after that call.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnboarding();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The wrapper creates view models that the Hilt component can supply and passes any other
    // request to the inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Hands the creation extras to the saved-state holder while it is still invalid.
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder handle = getComponentManager().getSavedStateHandleHolder();
      // The holder is retained for onDestroy. It stays null when the application is not a
      // GeneratedComponentManager, and then nothing is cleared.
      lifecycleHelper = handle;
      if (handle.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The volatile field allows a lock-free read once the manager is set. The re-check inside the
    // lock prevents a second creation by a racing thread.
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
   * Create a new component manager.
   * @return a component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnboarding() {
    if (!injected) {
      // The flag is set before injection, so later callbacks skip it and an injection that throws
      // is not run again.
      injected = true;
      // The cast fails with ClassCastException if the component does not implement
      // TelbeZaSplashActivity_GeneratedInjector.
      TelbeZaSplashActivity_GeneratedInjector injector = (TelbeZaSplashActivity_GeneratedInjector) generatedComponent();
      // This cast only succeeds when the runtime class is TelbeZaSplashActivity; any other
      // subclass throws ClassCastException here.
      TelbeZaSplashActivity activity = (TelbeZaSplashActivity) UnsafeCasts.unsafeCast(this);
      injector.inject(activity);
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
    // The null check is needed because the holder is only assigned when injectIfNeeded passed its
    // application check.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
