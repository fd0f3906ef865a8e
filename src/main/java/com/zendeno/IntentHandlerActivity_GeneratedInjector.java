/*
 * Declares the entry point that lets ActivityComponent fill IntentHandlerActivity's injected
 * members, so they can draw on activity-level bindings.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IntentHandlerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IntentHandlerActivity_GeneratedInjector {
  void injectIntentHandlerActivity(IntentHandlerActivity intentHandlerActivity);
}
