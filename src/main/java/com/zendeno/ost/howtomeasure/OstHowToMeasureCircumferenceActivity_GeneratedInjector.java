/*
 * Hilt_OstHowToMeasureCircumferenceActivity's injectActivity casts the activity component to this
 * type and calls its one method once, from the context-available listener its constructor
 * registers.
 */
package com.zendeno.ost.howtomeasure;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = OstHowToMeasureCircumferenceActivity.class
)
public interface OstHowToMeasureCircumferenceActivity_GeneratedInjector {
  void injectOstHowToMeasureCircumferenceActivity(
      OstHowToMeasureCircumferenceActivity ostHowToMeasureCircumferenceActivity);
}
