/*
 * Entry point on the activity component. Hilt_ReturnCodeActivity.inject casts the component to it
 * and calls its single method to fill ReturnCodeActivity's fields.
 */
package com.zendeno.tracking.returncode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReturnCodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReturnCodeActivity_GeneratedInjector {
  void injectReturnCodeActivity(ReturnCodeActivity returnCodeActivity);
}
