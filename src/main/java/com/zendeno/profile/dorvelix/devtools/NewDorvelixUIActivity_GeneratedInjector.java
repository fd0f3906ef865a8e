/*
 * Entry point in the activity component; Hilt_NewDorvelixUIActivity.inject casts the component to
 * this interface and calls its method to populate the activity.
 */
package com.zendeno.profile.dorvelix.devtools;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewDorvelixUIActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewDorvelixUIActivity_GeneratedInjector {
  void injectNewDorvelixUIActivity(NewDorvelixUIActivity newDorvelixUIActivity);
}
