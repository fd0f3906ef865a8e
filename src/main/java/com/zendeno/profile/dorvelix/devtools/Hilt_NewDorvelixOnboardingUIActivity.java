/*
 * Base for NewDorvelixOnboardingUIActivity that joins it to Hilt's activity component. The
 * constructor registers a context-available listener that calls inject, which casts the component
 * to NewDorvelixOnboardingUIActivity_GeneratedInjector and fills the activity's members once. The
 * component manager is created lazily on first use and shared by injection, generatedComponent and
 * the saved-state setup in onCreate, whose holder onDestroy clears.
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

public abstract class Hilt_NewDorvelixOnboardingUIActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHolder;

  /**
   * Volatile so the unlocked first null check sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second check under the lock stops two threads from each creating a manager.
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
    // Skipped when the Application has no Hilt component; savedStateHolder then stays null, which
    // onDestroy checks.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = componentManager().getSavedStateHandleHolder();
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
      // Set before injecting so any later call to inject does nothing.
      injected = true;
      ((NewDorvelixOnboardingUIActivity_GeneratedInjector) generatedComponent()).injectNewDorvelixOnboardingUIActivity(UnsafeCasts.<NewDorvelixOnboardingUIActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt create its own view models, passing the default factory on as the delegate.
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
      savedStateHolder.clear();
    }
  }

  Hilt_NewDorvelixOnboardingUIActivity() {
    registerContextListener();
  }
}
