/*
 * Entry point the activity component implements; the base class casts the component to it to fill
 * JalraVexCancellationActivity's fields.
 */
package com.zendeno.jalravex.flow.cancellation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = JalraVexCancellationActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface JalraVexCancellationActivity_GeneratedInjector {
  void injectJalraVexCancellationActivity(
      JalraVexCancellationActivity jalraVexCancellationActivity);
}
