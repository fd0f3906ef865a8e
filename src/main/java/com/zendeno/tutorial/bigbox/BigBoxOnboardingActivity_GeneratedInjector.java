/*
 * Entry point in the activity component that injects a BigBoxOnboardingActivity.
 * Hilt_BigBoxOnboardingActivity casts its component to this type and calls it from inject().
 */
package com.zendeno.tutorial.bigbox;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BigBoxOnboardingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BigBoxOnboardingActivity_GeneratedInjector {
  void injectBigBoxOnboardingActivity(BigBoxOnboardingActivity bigBoxOnboardingActivity);
}
