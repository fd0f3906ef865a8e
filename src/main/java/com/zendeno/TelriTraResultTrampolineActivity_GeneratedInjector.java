/*
 * Entry point that lets ActivityComponent inject TelriTraResultTrampolineActivity's members, so
 * the activity can use both activity-level and application-wide bindings.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TelriTraResultTrampolineActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TelriTraResultTrampolineActivity_GeneratedInjector {
  void injectTelriTraResultTrampolineActivity(
      TelriTraResultTrampolineActivity telriTraResultTrampolineActivity);
}
