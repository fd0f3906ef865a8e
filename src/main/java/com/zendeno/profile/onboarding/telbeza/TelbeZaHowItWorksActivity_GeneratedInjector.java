package com.zendeno.profile.onboarding.telbeza;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. Hilt_TelbeZaHowItWorksActivity casts its
 * component to this type to inject the activity.
 */
@OriginatingElement(
    topLevelClass = TelbeZaHowItWorksActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TelbeZaHowItWorksActivity_GeneratedInjector {
  void injectTelbeZaHowItWorksActivity(
      TelbeZaHowItWorksActivity telbeZaHowItWorksActivity);
}
