/*
 * Base for RegionSwitchWarningActivity that injects its fields through the Hilt activity component
 * and manages the saved-state holder used by its view models. The constructor registers a listener
 * so inject runs as soon as a context is available. inject gets the lazily built component, casts
 * it to RegionSwitchWarningActivity_GeneratedInjector and injects once. onCreate sets up the
 * saved-state holder and onDestroy clears it.
 */
package com.zendeno.profile.region.country;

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

public abstract class Hilt_RegionSwitchWarningActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_RegionSwitchWarningActivity() {
    super();
    registerContextListener();
  }

  /**
   * ComponentActivity calls context-available listeners at the start of its onCreate, so fields
   * are set inside super.onCreate, before initSavedStateHandles runs.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandles();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandles() {
    // Only an application that implements GeneratedComponentManager gets a holder; otherwise the
    // field stays null, which is why onDestroy checks it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid, so a holder that already
      // has them is left unchanged.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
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

  protected void inject() {
    // The flag is set before injecting, so any later listener call does nothing.
    if (!injected) {
      injected = true;
      ((RegionSwitchWarningActivity_GeneratedInjector) generatedComponent()).injectRegionSwitchWarningActivity(UnsafeCasts.<RegionSwitchWarningActivity>unsafeCast(this));
    }
  }
}
