/*
 * Owns the application-wide component for ZendeNoApplication. The manager builds the singleton
 * component through the supplier, with this application as its context, when generatedComponent is
 * first needed. onCreate calls inject before super.onCreate, so the fields are already set when
 * subclass code after its super call runs.
 */
package com.zendeno;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ZendeNoApplication extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerZendeNoApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_ZendeNoApplication.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // The flag turns later calls to inject into no-ops, so an early call from elsewhere does not
      // cause a second injection.
      injected = true;
      ((ZendeNoApplication_GeneratedInjector) generatedComponent()).injectZendeNoApplication(UnsafeCasts.<ZendeNoApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
