/*
 * Hilt entry point installed in the fragment component whose single method injects a
 * CleveronOnboardingFragment instance, to be reached by casting that component to this type.
 */
package com.zendeno.tutorial.cleveron;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CleveronOnboardingFragment.class
)
public interface CleveronOnboardingFragment_GeneratedInjector {
  void injectCleveronOnboardingFragment(CleveronOnboardingFragment cleveronOnboardingFragment);
}
