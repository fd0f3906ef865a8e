/*
 * Entry point on the activity component that Hilt_OstSeLetterCodeActivity casts its component to,
 * so that an OstSeLetterCodeActivity can be handed over for field injection.
 */
package com.zendeno.ost.lettercode.se;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstSeLetterCodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OstSeLetterCodeActivity_GeneratedInjector {
  void injectOstSeLetterCodeActivity(OstSeLetterCodeActivity ostSeLetterCodeActivity);
}
