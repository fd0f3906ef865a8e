/*
 * Entry point in the ActivityComponent whose single method fills the injected fields of
 * DropOffActivity when its Hilt base casts the component to this interface.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DropOffActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DropOffActivity_GeneratedInjector {
  void injectDropOffActivity(DropOffActivity dropOffActivity);
}
