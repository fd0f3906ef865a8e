/*
 * Base activity that connects CompleteProfileOnboardingActivity to Hilt. The constructor registers
 * a context-available listener, so injectActivity fills the fields once the context exists, using
 * the component from a lazily created ActivityComponentManager. onCreate then prepares the
 * saved-state holder, view models come from a Hilt-aware default factory, and onDestroy clears the
 * holder.
 */
package com.zendeno.profile.onboarding.completeprofile;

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

public abstract class Hilt_CompleteProfileOnboardingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked lock in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards injectActivity, so the fields are set only once even if the context listener fires
   * again.
   */
  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so two threads that both passed the first check create
        // only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook for supplying a different manager; the lock above ensures it runs at most
   * once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandle() {
    // Skipped entirely when the application is not a Hilt component holder, leaving
    // savedStateHandleHolder null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are attached only while the holder is invalid, which gives view models created
      // later a source for their saved state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  Hilt_CompleteProfileOnboardingActivity() {
    super();
    // Registered in the constructor, before any lifecycle callback, so injection is ready before
    // subclass code in onCreate uses the fields.
    registerContextListener();
  }

  /**
   * Injects this activity once, when its context becomes available.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((CompleteProfileOnboardingActivity_GeneratedInjector) this.generatedComponent()).injectCompleteProfileOnboardingActivity(
              UnsafeCasts.<CompleteProfileOnboardingActivity>unsafeCast(this));
    }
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory, so view models bound with Hilt are built by Hilt and any others fall
    // back to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, by which point the context listener has already run injection.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandle found no Hilt application; clearing otherwise releases the
    // holder once the activity is destroyed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
