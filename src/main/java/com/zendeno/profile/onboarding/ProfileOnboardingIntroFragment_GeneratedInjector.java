/*
 * Entry point in the fragment component. Hilt_ProfileOnboardingIntroFragment casts its component
 * to this type and calls the method to inject the fragment.
 */
package com.zendeno.profile.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfileOnboardingIntroFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ProfileOnboardingIntroFragment_GeneratedInjector {
  void injectProfileOnboardingIntroFragment(
      ProfileOnboardingIntroFragment profileOnboardingIntroFragment);
}
