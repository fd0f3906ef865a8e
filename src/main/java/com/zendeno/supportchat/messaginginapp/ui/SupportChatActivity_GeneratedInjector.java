/*
 * Declares the single injection entry point that the activity component exposes so
 * Hilt_SupportChatActivity can inject SupportChatActivity.
 */
package com.zendeno.supportchat.messaginginapp.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SupportChatActivity.class
)
public interface SupportChatActivity_GeneratedInjector {
  void injectSupportChatActivity(SupportChatActivity supportChatActivity);
}
