/*
 * Declares the fragment-component entry point that Hilt_ProfileStatisticsFragment casts its
 * component to in order to inject itself.
 */
package com.zendeno.profile.statistics.statistics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfileStatisticsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileStatisticsFragment_GeneratedInjector {
  /**
   * Invoked once per fragment by injectIfNeeded.
   */
  void injectProfileStatisticsFragment(ProfileStatisticsFragment profileStatisticsFragment);
}
