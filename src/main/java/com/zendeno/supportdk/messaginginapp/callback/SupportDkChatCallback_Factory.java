/*
 * Builds SupportDkChatCallback around a SupportDkChatHolder, fetching the holder from its provider
 * on each get. The holder's own factory marks it singleton, so callbacks created under one
 * component share a single holder. The callback's singleton scope is likewise applied by the
 * component rather than by this factory.
 */
package com.zendeno.supportdk.messaginginapp.callback;

import com.zendeno.supportdk.messaginginapp.SupportDkChatHolder;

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
    "rawtypes"
})
public final class SupportDkChatCallback_Factory implements Factory<SupportDkChatCallback> {
  private final Provider<SupportDkChatHolder> holderProvider;

  public SupportDkChatCallback_Factory(Provider<SupportDkChatHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public SupportDkChatCallback get() {
    return newInstance(holderProvider.get());
  }

  public static SupportDkChatCallback_Factory create(Provider<SupportDkChatHolder> holderProvider) {
    return new SupportDkChatCallback_Factory(holderProvider);
  }

  public static SupportDkChatCallback newInstance(SupportDkChatHolder holder) {
    return new SupportDkChatCallback(holder);
  }
}
