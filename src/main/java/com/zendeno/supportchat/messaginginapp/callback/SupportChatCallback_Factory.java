/*
 * Supplies SupportChatCallback instances. Each one is built around the SupportChatHolder that the
 * stored provider returns when get() is called.
 */
package com.zendeno.supportchat.messaginginapp.callback;

import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportChatCallback_Factory implements Factory<SupportChatCallback> {
  private final Provider<SupportChatHolder> supportChatHolderProvider;

  public SupportChatCallback_Factory(Provider<SupportChatHolder> supportChatHolderProvider) {
    this.supportChatHolderProvider = supportChatHolderProvider;
  }

  // Asks the provider for a holder on each call, so any sharing of that holder depends on how the
  // provider is scoped.
  @Override
  public SupportChatCallback get() {
    return newInstance(supportChatHolderProvider.get());
  }

  public static SupportChatCallback_Factory create(
      Provider<SupportChatHolder> supportChatHolderProvider) {
    return new SupportChatCallback_Factory(supportChatHolderProvider);
  }

  // Builds the callback from a holder the caller already has, with no provider involved.
  public static SupportChatCallback newInstance(SupportChatHolder supportChatHolder) {
    return new SupportChatCallback(supportChatHolder);
  }
}
