/*
 * Base for TermsActivity that wires it into Hilt. The constructor registers a context-available
 * listener, and when that listener fires, injectActivity takes the component from a lazily created
 * ActivityComponentManager and injects the activity once. onCreate then attaches the
 * SavedStateHandleHolder, adding default creation extras if the holder is invalid, and onDestroy
 * clears it. The default view model factory is wrapped so Hilt view models can be created for this
 * activity.
 */
package com.zendeno.terms.ui;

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

public abstract class Hilt_TermsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so a manager written inside the lock is visible to threads reading it on the
   * unsynchronized fast path.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against injecting a second time if the listener or a subclass calls injectActivity
   * again.
   */
  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked creation. The outer test skips the lock once the manager is set, and the
    // inner test stops two threads that both saw null from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_TermsActivity() {
    super();
    registerContextListener();
  }

  // Register for context availability for Hilt injection.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  private void initSavedStateHandleHolder() {
    // Only available when the application hosts a generated Hilt component.
    if (getApplication() instanceof GeneratedComponentManager) {
      // If the holder is invalid, it is given the activity's default creation extras so that
      // SavedStateHandle values can be built from them.
      savedStateHandleHolder =  componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the Activity once, when its context becomes available.
  protected void injectActivity() {
    if (!injected) {
      // Set before injecting so that a re-entrant call during injection does nothing.
      injected = true;
      ((TermsActivity_GeneratedInjector) generatedComponent())
        .injectTermsActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework factory so that Hilt view models are created with injection and other
    // view models fall back to the default factory.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a GeneratedComponentManager, because
    // initSavedStateHandleHolder then never assigns it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
