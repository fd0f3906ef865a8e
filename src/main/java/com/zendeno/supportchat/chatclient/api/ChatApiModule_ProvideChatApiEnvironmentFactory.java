/*
 * Produces the singleton-scoped ChatApiEnvironment for Dagger by passing a resolved GlobalApiState
 * to the module's provideChatApiEnvironment. get() resolves the state from its provider on each
 * call and caches nothing itself. The singleton scope is recorded only in the metadata.
 */
package com.zendeno.supportchat.chatclient.api;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class ChatApiModule_ProvideChatApiEnvironmentFactory implements Factory<ChatApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public ChatApiModule_ProvideChatApiEnvironmentFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public ChatApiEnvironment get() {
    return provideChatApiEnvironment(globalApiStateProvider.get());
  }

  public static ChatApiModule_ProvideChatApiEnvironmentFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new ChatApiModule_ProvideChatApiEnvironmentFactory(globalApiStateProvider);
  }

  public static ChatApiEnvironment provideChatApiEnvironment(GlobalApiState globalApiState) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // environment fails here instead of in a later consumer.
    return Preconditions.checkNotNullFromProvides(ChatApiModule.INSTANCE.provideChatApiEnvironment(globalApiState));
  }
}
