/*
 * Declares the Hilt entry point in the activity component through which Hilt_DoorCodeActivity
 * fills DoorCodeActivity's injected fields once a context is available.
 */
package com.zendeno.tracking.doorcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DoorCodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DoorCodeActivity_GeneratedInjector {
  void injectDoorCodeActivity(DoorCodeActivity doorCodeActivity);
}
