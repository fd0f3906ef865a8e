/*
 * Base class that connects FindPostalCodeActivity to Hilt. The constructor registers a context
 * listener that injects the activity once through FindPostalCodeActivity_GeneratedInjector. The
 * component manager is created lazily under a lock, and Hilt's factory replaces the default
 * ViewModel factory. onCreate fetches the SavedStateHandleHolder from the manager and fills in
 * creation extras when the holder is invalid. onDestroy clears the holder.
 */
package com.zendeno.profile.findpostalcode;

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

public abstract class Hilt_FindPostalCodeActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Ensures injection happens only once even if the context-available callback fires again.
   */
  private boolean injected = false;

  /**
   * Remains null unless the application implements GeneratedComponentManager; onDestroy relies on
   * that null check.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read lets later callers skip the lock, and the inner
    // check prevents a second manager from being built.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  Hilt_FindPostalCodeActivity() {
    super();
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available during creation.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  protected void injectActivity() {
    // The flag is set before injecting so a repeated callback cannot inject twice. The cast relies
    // on this object being a FindPostalCodeActivity.
    if (!injected) {
      injected = true;
      ((FindPostalCodeActivity_GeneratedInjector) this.generatedComponent()).injectFindPostalCodeActivity(UnsafeCasts.<FindPostalCodeActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so Hilt builds the ViewModels it knows and passes the others on
    // to the default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  private void initSavedStateHandle() {
    // Skipped when the application does not implement GeneratedComponentManager, so the holder
    // stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder receives this activity's default creation extras, which it needs before
      // a SavedStateHandle can be built for the ViewModels.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped setup because the application check failed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
