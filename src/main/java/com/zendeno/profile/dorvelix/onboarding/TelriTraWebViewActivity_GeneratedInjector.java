package com.zendeno.profile.dorvelix.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component, cast to by Hilt_TelriTraWebViewActivity to inject the
 * activity.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TelriTraWebViewActivity.class
)
public interface TelriTraWebViewActivity_GeneratedInjector {
  void injectTelriTraWebViewActivity(TelriTraWebViewActivity telriTraWebViewActivity);
}
