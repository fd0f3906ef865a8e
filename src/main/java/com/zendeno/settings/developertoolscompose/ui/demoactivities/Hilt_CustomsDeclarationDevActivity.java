/*
 * Base class that adds Hilt injection to CustomsDeclarationDevActivity. The constructor registers
 * a context-available listener that calls inject(). inject() gets the activity component from a
 * lazily created ActivityComponentManager, casts it to
 * CustomsDeclarationDevActivity_GeneratedInjector and injects the subclass once. onCreate takes
 * the component's SavedStateHandleHolder and feeds it the default view-model creation extras when
 * it is invalid. onDestroy clears that holder.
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

public abstract class Hilt_CustomsDeclarationDevActivity extends BaseActivity implements GeneratedComponentManagerHolder {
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
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside the lock stops two threads from each creating a manager.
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
   * Checked by inject() so the fields are set only once, even if the context-available callback
   * fires again.
   */
  private boolean injected = false;

  Hilt_CustomsDeclarationDevActivity() {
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
    // Without a component-managing application there is no holder to set up, so the field stays
    // null and onDestroy skips clearing it.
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
      // The flag is set before the injection call, so a re-entrant inject() returns without
      // injecting twice.
      injected = true;
      ((CustomsDeclarationDevActivity_GeneratedInjector) generatedComponent()).injectCustomsDeclarationDevActivity(UnsafeCasts.<CustomsDeclarationDevActivity>unsafeCast(this));
    }
  }
}
