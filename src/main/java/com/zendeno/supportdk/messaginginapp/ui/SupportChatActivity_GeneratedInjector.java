/*
 * Declares the entry point on the activity component through which
 * Hilt_SupportChatActivity.injectOnce() injects the fields of a SupportChatActivity.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SupportChatActivity.class
)
@GeneratedEntryPoint
public interface SupportChatActivity_GeneratedInjector {
  void injectSupportChatActivity(SupportChatActivity supportChatActivity);
}
