/*
 * Declares a Hilt entry point on the activity component; its one method lets the activity's base
 * class request field injection for CustomsDkActivity.
 */
package com.zendeno.customs.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomsDkActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomsDkActivity_GeneratedInjector {
  void injectCustomsDkActivity(CustomsDkActivity customsDkActivity);
}
