/*
 * Produces the ChatApiEnvironment by passing the GlobalApiState from its provider to
 * ChatApiModule.INSTANCE.provideChatApiEnvironment. The Singleton scope metadata marks the binding
 * as scoped, but get itself does no caching and calls the module on every call.
 */
package com.zendeno.supportdk.chatclient.api;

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
    "rawtypes"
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
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing environment fails when it is injected and not at first use.
    return Preconditions.checkNotNullFromProvides(ChatApiModule.INSTANCE.provideChatApiEnvironment(globalApiState));
  }
}
