/*
 * Entry point on the activity component that Hilt_OstSeLetterCodeInstructionsActivity casts its
 * component to, so that injectOstSeLetterCodeInstructionsActivity can fill the activity's fields.
 */
package com.zendeno.ost.lettercode.se.instructions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstSeLetterCodeInstructionsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OstSeLetterCodeInstructionsActivity_GeneratedInjector {
  void injectOstSeLetterCodeInstructionsActivity(OstSeLetterCodeInstructionsActivity ostSeLetterCodeInstructionsActivity);
}
