package com.zendeno.tutorial.tracking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TelbeZaSplashActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TelbeZaSplashActivity_GeneratedInjector {
  /**
   * Entry point on the activity component; Hilt_TelbeZaSplashActivity casts its component
   * to this type to inject fields.
   */
  void injectTelbeZaSplashActivity(TelbeZaSplashActivity telbeZaSplashActivity);
}
