package com.zendeno.sydatix.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point used to inject {@link SydaTixActivity}.
 */
@OriginatingElement(
    topLevelClass = SydaTixActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SydaTixActivity_GeneratedInjector {
  /**
   * Called once per activity from injectActivity, with this activity cast to SydaTixActivity.
   */
  void injectSydaTixActivity(SydaTixActivity sydaTixActivity);
}
