/*
 * Entry point installed in the activity component; the activity casts its component to this type
 * to have its fields injected.
 */
package com.zendeno.profile.onboarding.completeprofile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CompleteProfileOnboardingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CompleteProfileOnboardingActivity_GeneratedInjector {
  /**
   * Sets the activity's injected fields from the component's bindings.
   */
  void injectCompleteProfileOnboardingActivity(
      CompleteProfileOnboardingActivity completeProfileOnboardingActivity);
}
