/*
 * Entry point installed in the activity component. Hilt_FlexLinkOpenerActivity casts its component
 * to this type, so injectFlexLinkOpenerActivity fills that activity's injected fields.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlexLinkOpenerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FlexLinkOpenerActivity_GeneratedInjector {
  void injectFlexLinkOpenerActivity(FlexLinkOpenerActivity flexLinkOpenerActivity);
}
