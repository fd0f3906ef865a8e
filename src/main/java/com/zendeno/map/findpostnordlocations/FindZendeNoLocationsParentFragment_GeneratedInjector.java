/*
 * Hilt entry point installed in the fragment component, through which that component fills the
 * navigator of a FindZendeNoLocationsParentFragment that the framework created rather than the
 * factory.
 */
package com.zendeno.map.findpostnordlocations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FindZendeNoLocationsParentFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FindZendeNoLocationsParentFragment_GeneratedInjector {
  /**
   * Hilt_FindZendeNoLocationsParentFragment.injectIfNeeded calls this once to set the fragment's
   * navigator field.
   */
  void injectFindZendeNoLocationsParentFragment(FindZendeNoLocationsParentFragment findZendeNoLocationsParentFragment);
}
