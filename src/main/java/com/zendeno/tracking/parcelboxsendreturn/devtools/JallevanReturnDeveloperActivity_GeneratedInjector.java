/*
 * Entry point installed in the ActivityComponent; the Hilt base activity casts its component to
 * this interface and calls the single method to fill the activity's injected fields.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JallevanReturnDeveloperActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface JallevanReturnDeveloperActivity_GeneratedInjector {
  void injectJallevanReturnDeveloperActivity(JallevanReturnDeveloperActivity jallevanReturnDeveloperActivity);
}
