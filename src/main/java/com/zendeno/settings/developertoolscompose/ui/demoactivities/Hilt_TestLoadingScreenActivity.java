/*
 * Base class that adds Hilt injection to TestLoadingScreenActivity. A listener registered in the
 * constructor calls inject() once a context exists. inject() casts the activity component, built
 * on demand by ActivityComponentManager, to TestLoadingScreenActivity_GeneratedInjector and
 * injects the subclass. onCreate gives the component's SavedStateHandleHolder the default
 * view-model creation extras if it is invalid. onDestroy clears that holder, so it does not
 * outlive the activity instance.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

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

public abstract class Hilt_TestLoadingScreenActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The lock is taken only while the volatile field is still null, and the re-check inside it
    // keeps a single manager when threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Latched by inject() so a second context-available callback does not inject the fields again.
   */
  private boolean injected = false;

  Hilt_TestLoadingScreenActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupSavedStateHandleHolder();
  }

  private void setupSavedStateHandleHolder() {
    // Holder setup needs an application that manages components; otherwise savedStateHandleHolder
    // stays null, which onDestroy checks for.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TestLoadingScreenActivity_GeneratedInjector) generatedComponent()).injectTestLoadingScreenActivity(UnsafeCasts.<TestLoadingScreenActivity>unsafeCast(this));
    }
  }
}
