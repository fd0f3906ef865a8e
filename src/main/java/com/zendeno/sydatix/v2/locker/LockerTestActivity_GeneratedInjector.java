/*
 * Entry point in ActivityComponent that Hilt_LockerTestActivity.inject() casts the component to.
 * Its single method fills the injected fields of a LockerTestActivity.
 */
package com.zendeno.sydatix.v2.locker;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LockerTestActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface LockerTestActivity_GeneratedInjector {
  void injectLockerTestActivity(LockerTestActivity lockerTestActivity);
}
