/*
 * Declares the entry point, installed in the activity component, through which Hilt fills
 * ExperienceFeedbackActivity's injected members; Hilt_ExperienceFeedbackActivity casts its
 * component to this interface.
 */
package com.zendeno.tracking.experiencefeedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExperienceFeedbackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExperienceFeedbackActivity_GeneratedInjector {
  void injectExperienceFeedbackActivity(ExperienceFeedbackActivity experienceFeedbackActivity);
}
