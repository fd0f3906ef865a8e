/*
 * Base class for the bottom navigation view that injects its own fields as soon as it is
 * constructed. The constructor calls injectGeneratedComponent, which gets a ViewComponentManager
 * through componentManager() and asks it for the component. It then casts that component to the
 * injector interface and injects this view. The injected flag lets injection run at most once per
 * instance.
 */
package com.zendeno.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ZendeNoBottomNavigationBar extends BottomNavigationView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is created on first use, which is the constructor's injection call, and later
    // calls reuse it.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  Hilt_ZendeNoBottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    injectGeneratedComponent();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectGeneratedComponent() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection returns without
      // injecting a second time.
      injected = true;
      ((ZendeNoBottomNavigationBar_GeneratedInjector) generatedComponent()).injectZendeNoBottomNavigationBar(UnsafeCasts.<ZendeNoBottomNavigationBar>unsafeCast(this));
    }
  }
}
