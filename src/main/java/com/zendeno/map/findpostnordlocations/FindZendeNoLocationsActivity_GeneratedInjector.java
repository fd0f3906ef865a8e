package com.zendeno.map.findpostnordlocations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FindZendeNoLocationsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FindZendeNoLocationsActivity_GeneratedInjector {
  /**
   * Hilt_FindZendeNoLocationsActivity.injectIfNeeded calls this once to fill the activity's
   * injected fields from the activity component.
   */
  void injectFindZendeNoLocationsActivity(FindZendeNoLocationsActivity findZendeNoLocationsActivity);
}
