package com.zendeno.sysalor.flow;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservedActivity;
import app.sysalor.SysaLorListener;
import u50.h_2;

/**
 * Base for the collect code activity; notifies the component once and owns the component manager
 * and its lifecycle handle.
 */
public abstract class BaseSysaLorActivity extends ObservedActivity implements w50.b_2 {

  private boolean injected = false;

  /**
   * Registers a listener to be notified when the {@link SysaLorActivity} {@code Context} is
   * ready.
   */
  private void registerContextListener() {
    // The listener runs when the context becomes available, which is before onCreate runs.
    n3(new e.b_2() {

      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Keeps the lifecycle handle of the component manager and registers it when needed.
   */
  private void injectWhenReady() {
    // Without an application of the same component type there is nothing to register, and
    // lifecycleHandle stays null.
    if (!(getApplication() instanceof w50.b_2)) {
      return;
    }
    lifecycleHandle = getComponentManager().b();
    if (lifecycleHandle.b()) {
      lifecycleHandle.c(T1());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return t50.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully created instance.
   */
  private volatile u50.a_2 componentManager;

  /**
   * Lock for {@link #componentManager} while it is created.
   */
  private final Object componentLock = new Object();

  /**
   * Creates the component manager of this activity.
   */
  protected u50.a_2 createComponentManager() {
    return new u50.a_2(this);
  }

  /**
   * Gets the component manager which manages this activity's component, creating it on first use.
   */
  public final u50.a_2 getComponentManager() {
    // Double-checked locking: creation happens at most once even when several threads call this at
    // the same time.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object w1() {
    return getComponentManager().w1();
  }

  /**
   * Injects the SysaLorActivity once.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      // The cast fails with ClassCastException if the component does not implement
      // SysaLorListener.
      SysaLorListener sysaLorListener = (SysaLorListener) w1();
      sysaLorListener.onSysaLorAction((SysaLorActivity) w50.d_2.a(this));
    }
  }

  private h_2 lifecycleHandle;

  BaseSysaLorActivity() {
    // Registered in the constructor so the listener exists before any context becomes available.
    registerContextListener();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    injectWhenReady();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectWhenReady returned early or onCreate was never reached.
    if (lifecycleHandle != null) {
      lifecycleHandle.a();
    }
  }
}
