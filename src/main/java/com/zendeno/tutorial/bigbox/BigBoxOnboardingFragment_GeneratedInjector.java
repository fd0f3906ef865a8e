/*
 * Entry point installed in the fragment component. The component that implements this interface
 * uses it to inject the fields of a BigBoxOnboardingFragment.
 */
package com.zendeno.tutorial.bigbox;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BigBoxOnboardingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BigBoxOnboardingFragment_GeneratedInjector {
  void injectBigBoxOnboardingFragment(BigBoxOnboardingFragment bigBoxOnboardingFragment);
}
