package com.zendeno.tracking.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed on the activity component. The base activity's inject casts to it to set
 * ElleDorActivity's fields.
 */
@OriginatingElement(
    topLevelClass = ElleDorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ElleDorActivity_GeneratedInjector {
  void injectElleDorActivity(ElleDorActivity elleDorActivity);
}
