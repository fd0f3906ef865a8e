/*
 * Entry point in the activity component. Hilt_InAppMessagingFullscreenActivity.inject() casts its
 * component to this type to fill the activity's fields.
 */
package com.zendeno.inappmessaging.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = InAppMessagingFullscreenActivity.class)
public interface InAppMessagingFullscreenActivity_GeneratedInjector {
    void injectInAppMessagingFullscreenActivity(InAppMessagingFullscreenActivity inAppMessagingFullscreenActivity);
}
