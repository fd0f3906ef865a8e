/*
 * Hilt entry point on the activity component; Hilt_CleveronOnboardingActivity casts its component
 * to this interface and calls the method to inject CleveronOnboardingActivity.
 */
package com.zendeno.tutorial.cleveron;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CleveronOnboardingActivity.class
)
public interface CleveronOnboardingActivity_GeneratedInjector {
  void injectCleveronOnboardingActivity(CleveronOnboardingActivity cleveronOnboardingActivity);
}
