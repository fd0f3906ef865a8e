/*
 * Declares the entry point, installed in Hilt's ActivityComponent, that
 * Hilt_FindPostalCodeActivity casts its component to in order to inject a FindPostalCodeActivity's
 * dependencies once.
 */
package com.zendeno.profile.findpostalcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FindPostalCodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FindPostalCodeActivity_GeneratedInjector {
  void injectFindPostalCodeActivity(FindPostalCodeActivity findPostalCodeActivity);
}
