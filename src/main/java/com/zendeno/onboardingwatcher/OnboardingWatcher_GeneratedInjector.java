/*
 * Entry point installed in the fragment component. Hilt_OnboardingWatcher.injectIfNeeded casts its
 * component to this type to fill the fragment's fields.
 */
package com.zendeno.onboardingwatcher;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnboardingWatcher.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OnboardingWatcher_GeneratedInjector {
  void injectOnboardingWatcher(OnboardingWatcher fragment);
}
