/*
 * Entry point installed in the fragment component. The component implements it, and
 * Hilt_ProfileOnboardingAccountCreatedFragment casts its component to this type to inject the
 * fragment's fields.
 */
package com.zendeno.profile.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfileOnboardingAccountCreatedFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ProfileOnboardingAccountCreatedFragment_GeneratedInjector {
  void injectProfileOnboardingAccountCreatedFragment(
      ProfileOnboardingAccountCreatedFragment profileOnboardingAccountCreatedFragment);
}
