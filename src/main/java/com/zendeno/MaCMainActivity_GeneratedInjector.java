/*
 * Entry point through which ActivityComponent injects MaCMainActivity, giving its fields access to
 * activity-level as well as application-wide bindings.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MaCMainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MaCMainActivity_GeneratedInjector {
  void injectMaCMainActivity(MaCMainActivity maCMainActivity);
}
