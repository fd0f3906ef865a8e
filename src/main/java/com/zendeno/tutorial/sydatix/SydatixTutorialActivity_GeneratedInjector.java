package com.zendeno.tutorial.sydatix;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SydatixTutorialActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SydatixTutorialActivity_GeneratedInjector {
  /**
   * Entry point on the activity component that fills SydatixTutorialActivity's injected fields
   * when called.
   */
  void injectSydatixTutorialActivity(SydatixTutorialActivity sydatixTutorialActivity);
}
