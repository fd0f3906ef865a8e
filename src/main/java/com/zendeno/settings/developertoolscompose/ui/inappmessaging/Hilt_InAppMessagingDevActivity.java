/*
 * Base activity that wires InAppMessagingDevActivity into Hilt. The constructor registers a
 * context-available listener that calls inject(). inject() obtains the activity component through
 * a lazily created ActivityComponentManager and runs member injection once. onCreate links a
 * SavedStateHandleHolder from that manager to the activity's default creation extras, and
 * onDestroy clears it. getDefaultViewModelProviderFactory wraps the default factory so
 * Hilt-registered view models can be created.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InAppMessagingDevActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully
   * constructed manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock object, so code that synchronizes on the activity itself never contends with
   * manager creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Assigned only in onCreate, and only when the application holds a component. Otherwise it stays
   * null, which is why onDestroy checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Ensures members are injected at most once, even if inject() is reached again.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unsynchronized read skips locking once a manager exists. The second check, under the
    // lock, stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_InAppMessagingDevActivity() {
    super();
    // Registering in the constructor ties injection to the moment the activity's context becomes
    // available, before lifecycle code that runs later.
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

  @SuppressWarnings("unchecked")
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-registered view models are built by Hilt; any other class falls back to the superclass
    // factory passed in here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandle() {
    // The holder is fetched only when the application hosts a Hilt component; otherwise the field
    // stays null.
    if(getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = ((ActivityComponentManager)componentManager()).getSavedStateHandleHolder();
      // An invalid holder is given this activity's default ViewModel creation extras.
      if(savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already triggered
    // inject().
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skipped when onCreate never set the holder, for example when the application has no Hilt
    // component.
    if(savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a re-entrant call during injection does
      // nothing.
      injected = true;
      ((InAppMessagingDevActivity_GeneratedInjector) generatedComponent()).injectInAppMessagingDevActivity(UnsafeCasts.<InAppMessagingDevActivity>unsafeCast(this));
    }
  }
}
