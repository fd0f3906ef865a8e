/*
 * Declares an entry point, installed in the activity component, that the activity's base class
 * calls to have the component fill DkSysaLorShareInfoActivity's injected fields.
 */
package com.zendeno.tracking.pickupcode.shareinfo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DkSysaLorShareInfoActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DkSysaLorShareInfoActivity_GeneratedInjector {
  void injectDkSysaLorShareInfoActivity(DkSysaLorShareInfoActivity dkSysaLorShareInfoActivity);
}
