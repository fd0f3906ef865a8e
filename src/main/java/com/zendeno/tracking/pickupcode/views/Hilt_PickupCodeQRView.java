/*
 * Base class for PickupCodeQRView that injects its fields while it is being constructed.
 * componentManager() creates a ViewComponentManager on first access, and inject() casts that
 * manager's component to PickupCodeQRView_GeneratedInjector and runs it once.
 */
package com.zendeno.tracking.pickupcode.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PickupCodeQRView extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_PickupCodeQRView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Because this runs inside the superclass constructor, the navigator field is filled before
    // PickupCodeQRView's own constructor body continues.
    inject();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Unsynchronized lazy creation, with no volatile field, unlike the activity base class.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // The false argument means the view component is built without fragment bindings.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first so later calls skip injection, even when the first attempt threw.
      injected = true;
      ((PickupCodeQRView_GeneratedInjector) generatedComponent()).injectPickupCodeQRView(UnsafeCasts.unsafeCast(this));
    }
  }
}
