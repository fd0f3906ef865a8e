/*
 * Base for NewDorvelixUIActivity that connects it to Hilt's activity component. Construction adds
 * a context-available listener whose inject call casts the component to
 * NewDorvelixUIActivity_GeneratedInjector and fills the activity's members a single time. A lazily
 * built component manager serves injection, generatedComponent and the saved-state holder set up
 * in onCreate and cleared in onDestroy.
 */
package com.zendeno.profile.dorvelix.devtools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewDorvelixUIActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHolder;

  /**
   * Volatile so threads reading it outside the lock see a complete object.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Rechecked inside the lock so only one manager is ever assigned.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initSavedStateHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = componentManager().getSavedStateHandleHolder();
      // A holder that is invalid gets this activity's default view model creation extras before
      // use.
      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    // Register the hilt context listener
    addOnContextAvailableListener(context -> inject());
  }

  protected void inject() {
    if (!injected) {
      // The flag flips first, making repeat calls to inject a no-op.
      injected = true;
      ((NewDorvelixUIActivity_GeneratedInjector) generatedComponent()).injectNewDorvelixUIActivity(UnsafeCasts.<NewDorvelixUIActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      // Null when onCreate found no Hilt Application, so there is nothing to clear.
      savedStateHolder.clear();
    }
  }

  Hilt_NewDorvelixUIActivity() {
    registerContextListener();
  }
}
