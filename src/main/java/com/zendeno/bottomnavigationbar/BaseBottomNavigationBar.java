package com.zendeno.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.main.tabs.MainTabsInjector;
import u50.j_2;
import w50.d_2;

/**
 * Base for the bottom navigation bar view; injects it once, except in the layout editor.
 */
public abstract class BaseBottomNavigationBar extends BottomNavigationView implements w50.b_2 {

  BaseBottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The layout editor has no component to inject from, so the view is only drawn there.
    if (isInEditMode()) {
      return;
    }

    injectOnce();
  }

  /**
   * Not synchronized, unlike the activity and fragment bases, so it should only be accessed from
   * the UI thread.
   */
  private j_2 componentManager;

  /**
   * Gets the component manager which manages the component of this view, creating it on first use.
   */
  public final j_2 getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Creates a view component manager.
   */
  protected j_2 createComponentManager() {
    return new j_2(this, false);
  }

  @Override
  public final Object w1() {
    return getComponentManager().w1();
  }

  private boolean injected;

  /**
   * Injects this view once.
   */
  protected void injectOnce() {
    if (!injected) {
      // The flag is set before injecting, so an injection that throws is not retried.
      injected = true;
      ((MainTabsInjector) w1()).inject((ZendeNoBottomNavigationBar) d_2.a(this));
    }
  }
}
