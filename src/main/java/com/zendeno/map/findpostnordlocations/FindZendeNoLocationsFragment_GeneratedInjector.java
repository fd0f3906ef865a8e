package com.zendeno.map.findpostnordlocations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FindZendeNoLocationsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FindZendeNoLocationsFragment_GeneratedInjector {
  /**
   * Hilt_FindZendeNoLocationsFragment.injectIfNeeded calls this on the first attach to fill the
   * fragment's fields from the fragment component.
   */
  void injectFindZendeNoLocationsFragment(FindZendeNoLocationsFragment findZendeNoLocationsFragment);
}
