/*
 * Declares the entry point that the activity component implements, so
 * Hilt_TestLoadingScreenActivity can cast its component to this type and inject
 * TestLoadingScreenActivity.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TestLoadingScreenActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TestLoadingScreenActivity_GeneratedInjector {
  void injectTestLoadingScreenActivity(TestLoadingScreenActivity testLoadingScreenActivity);
}
