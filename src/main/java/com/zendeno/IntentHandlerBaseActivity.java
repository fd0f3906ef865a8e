/*
 * Base activity that injects dependencies into IntentHandlerActivity. A context-available listener
 * added in the constructor calls inject, which casts the generated component to
 * IntentHandlerActivityInjector and injects this activity at most once. The
 * ActivityComponentManager is created lazily and shared by generatedComponent and the lifecycle
 * handle taken in onCreate; onDestroy clears that handle, and the view-model factory is the
 * inherited one wrapped by ComponentFactoryHelper.
 */
package com.zendeno;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.e1_2;

import app.base2.ObservedActivity;
import app.context.ContextAvailableListener;
import app.di.IntentHandlerActivityInjector;
import factories.ComponentFactoryHelper;
import managers.ActivityComponentManager;
import managers.ComponentLifecycleHandle;
import components.ActivityContexts;
import components.GeneratedComponent;

public abstract class IntentHandlerBaseActivity extends ObservedActivity implements GeneratedComponent{
  /**
   * Volatile so a thread reading it outside the lock sees a fully constructed manager or null.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private ComponentLifecycleHandle activityHelper;

  /**
   * Guards inject so repeated context-available events inject only once.
   */
  private boolean injected = false;

  IntentHandlerBaseActivity() {
    super();
    addInjectionListener();
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
          inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Without a GeneratedComponent application no handle is fetched, and activityHelper stays null
    // for the whole lifecycle.
    if(getApplication() instanceof GeneratedComponent) {
      activityHelper=getComponentManager().getLifecycleHandle();
      // Only an invalid handle receives this activity's default view-model creation extras.
      if(activityHelper.isInvalid()) {
          activityHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public e1_2.c_2 getDefaultViewModelProviderFactory() {
    return ComponentFactoryHelper.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The second null check inside the lock keeps two threads that both saw null from creating two
    // managers.
    if(componentManager==null) {
      synchronized(lock) {
        if(componentManager==null) {
          componentManager=createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if(!injected) {
      injected=true;
      ((IntentHandlerActivityInjector) generatedComponent()).injectIntentHandlerActivity((IntentHandlerActivity) ActivityContexts.cast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skips clearing when onCreate never fetched a handle.
    if(activityHelper!=null) {
        activityHelper.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
