/*
 * Hilt entry point installed in the ActivityComponent. The activity's base class casts its
 * component to this interface and calls injectBusyHoursActivity once to fill the activity's
 * injected fields.
 */
package com.zendeno.map.busyhours;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BusyHoursActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BusyHoursActivity_GeneratedInjector {
  void injectBusyHoursActivity(BusyHoursActivity busyHoursActivity);
}
