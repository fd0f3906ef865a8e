/*
 * Creates SupportChatCallback objects for Dagger from one dependency, the SupportChatHolder, which
 * get() fetches from its provider and passes to newInstance. No qualifiers are used and no
 * instance is kept, so each get() returns a new callback.
 */
package com.zendeno.supportdk.messaginginapp.callback;

import com.zendeno.supportdk.messaginginapp.SupportChatHolder;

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
    "KotlinInternalInJava",
    "cast"
})
public final class SupportChatCallback_Factory implements Factory<SupportChatCallback> {
  private final Provider<SupportChatHolder> supportChatHolderProvider;

  public SupportChatCallback_Factory(Provider<SupportChatHolder> supportChatHolderProvider) {
    this.supportChatHolderProvider = supportChatHolderProvider;
  }

  @Override
  public SupportChatCallback get() {
    // The holder provider is queried on each call, so whether callbacks share one holder depends
    // on how that provider is scoped.
    return newInstance(supportChatHolderProvider.get());
  }

  public static SupportChatCallback_Factory create(
      Provider<SupportChatHolder> supportChatHolderProvider) {
    return new SupportChatCallback_Factory(supportChatHolderProvider);
  }

  public static SupportChatCallback newInstance(SupportChatHolder supportChatHolder) {
    return new SupportChatCallback(supportChatHolder);
  }
}
