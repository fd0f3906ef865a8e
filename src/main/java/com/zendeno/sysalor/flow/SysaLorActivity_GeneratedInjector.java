/*
 * Declares the entry point that the activity component implements, which lets Hilt_SysaLorActivity
 * cast its component to this type and inject a SysaLorActivity.
 */
package com.zendeno.sysalor.flow;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SysaLorActivity.class
)
@GeneratedEntryPoint
@InstallIn({
    ActivityComponent.class})
public interface SysaLorActivity_GeneratedInjector {
  void injectSysaLorActivity(SysaLorActivity sysaLorActivity);
}
