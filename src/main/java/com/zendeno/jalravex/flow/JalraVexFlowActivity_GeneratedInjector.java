/*
 * Entry point that the activity component implements, so the activity's base class can ask it to
 * fill JalraVexFlowActivity's fields.
 */
package com.zendeno.jalravex.flow;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = JalraVexFlowActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface JalraVexFlowActivity_GeneratedInjector {
  void injectJalraVexFlowActivity(JalraVexFlowActivity jalraVexFlowActivity);
}
