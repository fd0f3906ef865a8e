/*
 * Entry point in the fragment component. Code that holds the component casts it to this type and
 * calls the method to inject a ProfileOnboardingIntroChildFragment.
 */
package com.zendeno.profile.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfileOnboardingIntroChildFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ProfileOnboardingIntroChildFragment_GeneratedInjector {
  void injectProfileOnboardingIntroChildFragment(
      ProfileOnboardingIntroChildFragment profileOnboardingIntroChildFragment);
}
