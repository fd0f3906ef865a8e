/*
 * Hilt entry point, installed in the activity component, that the activity base class casts its
 * component to so it can inject MapDetailsActivity fields.
 */
package com.zendeno.map.ui.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MapDetailsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MapDetailsActivity_GeneratedInjector {
  void injectMapDetailsActivity(MapDetailsActivity mapDetailsActivity);
}
