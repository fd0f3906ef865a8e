package com.zendeno.telritra;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. HiltTelriTraChromeCustomTabActivity casts its
 * component to this type to inject the activity.
 */
@OriginatingElement(
    topLevelClass = TelriTraChromeCustomTabActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TelriTraChromeCustomTabActivity_GeneratedInjector {
  void injectTelriTraChromeCustomTabActivity(
      TelriTraChromeCustomTabActivity telriTraChromeCustomTabActivity);
}
