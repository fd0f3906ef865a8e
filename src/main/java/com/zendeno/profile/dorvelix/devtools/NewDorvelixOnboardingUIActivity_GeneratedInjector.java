/*
 * Entry point in the activity component; Hilt_NewDorvelixOnboardingUIActivity.inject casts the
 * component to this interface and calls its method to fill the activity's members.
 */
package com.zendeno.profile.dorvelix.devtools;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewDorvelixOnboardingUIActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewDorvelixOnboardingUIActivity_GeneratedInjector {
  void injectNewDorvelixOnboardingUIActivity(NewDorvelixOnboardingUIActivity newDorvelixOnboardingUIActivity);
}
