/*
 * Base activity that handles dependency injection for TelbeZaHowItWorksActivity. The constructor
 * registers a context-available listener, and that listener calls injectOnce to fill the
 * subclass's fields from the activity component. The component manager behind generatedComponent
 * is created lazily on first use and shared from then on. onCreate sets up a saved-state-handle
 * holder that onDestroy clears again. The default ViewModel factory is wrapped so that ViewModels
 * can be created from the same component.
 */
package com.zendeno.profile.onboarding.telbeza;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zendeno.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TelbeZaHowItWorksActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so the double-checked locking in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Plain field with no lock. It only keeps injection from running twice if the listener fires
   * more than once.
   */
  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check skips the lock once a manager exists. The second check, made inside the
    // lock, stops two racing threads from each creating a manager.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Protected so that a subclass can supply a different manager. componentManager calls it at most
   * once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Returns the generated {@code ActivityComponent}
   *
   * <p>The type is {@code Object} instead of {@code GeneratedComponent} to avoid needing
   * to reference the generated class directly, which may not exist in downstream dependencies.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Stays null unless the application object implements GeneratedComponentManager, which is why
   * onDestroy checks for null before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_TelbeZaHowItWorksActivity() {
    super();
    // The listener is registered here, before any lifecycle call. ComponentActivity fires
    // context-available listeners during its onCreate, so the fields are injected before subclass
    // code that runs after super.onCreate.
    addContextListener();
  }

  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are copied in only when the holder reports itself invalid. A holder that is still
      // valid keeps the extras it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        injectOnce();
      }
    });
  }

  protected void injectOnce() {
    // Members are injected only the first time a context becomes available
    if (!injected) {
      injected = true;
      ((TelbeZaHowItWorksActivity_GeneratedInjector) generatedComponent()).injectTelbeZaHowItWorksActivity(UnsafeCasts.<TelbeZaHowItWorksActivity>unsafeCast(this));
    }
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the activity's own default factory, which serves as the fallback for ViewModels that
    // the component does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the default creation extras and the component manager are both
    // available by the time the holder is set up.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Clearing happens after super.onDestroy. When the application is not a
    // GeneratedComponentManager, the holder was never set and this step is skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
