package com.zendeno.supportchat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for the {@link FragmentComponent}.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SupportChatFragment.class
)
public interface SupportChatFragment_GeneratedInjector {
  /**
   * Injects the {@link SupportChatFragment} with members.
   */
  void injectSupportChatFragment(SupportChatFragment fragment);
}
