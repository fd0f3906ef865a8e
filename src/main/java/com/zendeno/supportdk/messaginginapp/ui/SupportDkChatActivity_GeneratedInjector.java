/*
 * Entry point Hilt installs in the activity component. It gives Hilt_SupportDkChatActivity.inject
 * a typed method for filling SupportDkChatActivity's injected fields.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SupportDkChatActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SupportDkChatActivity_GeneratedInjector {
  void injectSupportDkChatActivity(SupportDkChatActivity supportDkChatActivity);
}
