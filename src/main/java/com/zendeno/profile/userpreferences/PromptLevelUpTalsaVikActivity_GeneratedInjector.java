/*
 * Entry point on the activity component. Hilt_PromptLevelUpTalsaVikActivity.inject casts its
 * component to this type and calls it to fill the fields of PromptLevelUpTalsaVikActivity, such as
 * its Navigator.
 */
package com.zendeno.profile.userpreferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PromptLevelUpTalsaVikActivity.class
)
public interface PromptLevelUpTalsaVikActivity_GeneratedInjector {
  void injectPromptLevelUpTalsaVikActivity(
      PromptLevelUpTalsaVikActivity promptLevelUpTalsaVikActivity);
}
