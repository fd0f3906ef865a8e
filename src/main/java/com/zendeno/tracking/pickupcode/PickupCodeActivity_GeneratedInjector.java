package com.zendeno.tracking.pickupcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Generated entry point that injects the members of PickupCodeActivity from the ActivityComponent.
@OriginatingElement(
    topLevelClass = PickupCodeActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface PickupCodeActivity_GeneratedInjector {
  /**
   * Reached only from inject(), which casts the activity component to this interface.
   */
  void injectPickupCodeActivity(PickupCodeActivity activity);
}
