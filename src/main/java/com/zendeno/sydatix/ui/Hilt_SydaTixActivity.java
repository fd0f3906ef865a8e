/*
 * Gives the activity a lazily built Hilt activity component and injects the subclass's fields
 * once, when the context-available callback fires. The constructor registers that callback, and
 * the callback calls injectActivity, which casts generatedComponent() to the entry-point interface
 * and hands the activity to it. After super.onCreate, the saved-state holder is taken from the
 * component manager, and onDestroy clears it again. The default view-model factory is wrapped so
 * that Hilt view models are built from this activity's component.
 */
package com.zendeno.sydatix.ui;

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
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_SydaTixActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * Volatile so that the unlocked first read in componentManager sees a fully built manager; it
   * stays null until the first request.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  /**
   * Used only to serialise creation of the component manager.
   */
  private final Object componentLock = new Object();

  /**
   * Stops a repeated context-available callback from injecting twice; it is never reset.
   */
  private boolean injected = false;

  /**
   * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
   * checks it before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: the outer test skips locking once the manager is set, and the inner test
    // stops two threads from each creating one.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Overridable hook; componentManager calls it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initSavedStateHandle() {
    // With any other application type, no holder is fetched and none is cleared later.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      // Only an invalid holder gets the default creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(
                getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combines this activity with the framework's own default factory, so view models can be built
    // from the activity's component.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  Hilt_SydaTixActivity() {
    super();
    // Registering in the constructor puts the listener in place before the context can become
    // available, so injection is not missed.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  protected void injectActivity() {
    if (!injected) {
      // Set before the injector runs, so a re-entrant call does nothing; if injection throws, the
      // flag stays true.
      injected = true;
      ((SydaTixActivity_GeneratedInjector) generatedComponent()).injectSydaTixActivity(
              UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Runs after super.onCreate, so after injection from the context listener, and only then reads
    // the holder.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when initSavedStateHandle skipped the application check.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
