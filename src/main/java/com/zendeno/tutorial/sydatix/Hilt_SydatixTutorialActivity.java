/*
 * Performs Hilt injection for SydatixTutorialActivity and manages a saved-state holder for its
 * view models. The constructor registers a context listener, so injection happens when the
 * activity reports that its context is available. onCreate then prepares the
 * SavedStateHandleHolder and onDestroy clears it. The component comes from an
 * ActivityComponentManager created lazily under a lock.
 */
package com.zendeno.tutorial.sydatix;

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
 * Injects SydatixTutorialActivity as soon as a context is available. The instance must be that
 * subclass for the cast in injectOnce.
 */
public abstract class Hilt_SydatixTutorialActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SydatixTutorialActivity() {
    super();
    // Registering in the constructor ensures the listener exists before any context-available
    // dispatch, so injection cannot be missed.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initSavedStateHandle() {
    // Only an application that is a GeneratedComponentManager has a Hilt component to take the
    // holder from. Otherwise the field stays null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // When the holder reports itself invalid, it is given this activity's default view-model
      // creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected void injectOnce() {
    // Guards against a repeated dispatch of the listener injecting twice.
    if (!injected) {
      injected = true;
      ((SydatixTutorialActivity_GeneratedInjector) generatedComponent()).injectSydatixTutorialActivity((SydatixTutorialActivity) UnsafeCasts.unsafeCast(this));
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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when initSavedStateHandle left it unset because the application was not a
    // generated component manager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
