/*
 * Declares the entry point the activity component implements, which lets the activity base class
 * cast its component and inject RegionSwitchWarningActivity.
 */
package com.zendeno.profile.region.country;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegionSwitchWarningActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RegionSwitchWarningActivity_GeneratedInjector {
  void injectRegionSwitchWarningActivity(RegionSwitchWarningActivity regionSwitchWarningActivity);
}
