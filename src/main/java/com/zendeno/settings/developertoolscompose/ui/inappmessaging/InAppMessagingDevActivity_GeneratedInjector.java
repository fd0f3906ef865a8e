/*
 * Entry point installed in the activity component. The base activity casts the object returned by
 * generatedComponent() to this type and calls its single method to fill the activity's injected
 * members.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InAppMessagingDevActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InAppMessagingDevActivity_GeneratedInjector {
  void injectInAppMessagingDevActivity(
      InAppMessagingDevActivity inAppMessagingDevActivity);
}
