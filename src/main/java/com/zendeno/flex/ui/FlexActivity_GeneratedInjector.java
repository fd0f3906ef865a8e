/*
 * Declares the entry point that the ActivityComponent implements, so that Hilt_FlexActivity can
 * cast its component to this interface and fill FlexActivity's injected fields through
 * injectFlexActivity.
 */
package com.zendeno.flex.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlexActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FlexActivity_GeneratedInjector {
  void injectFlexActivity(FlexActivity flexActivity);
}
