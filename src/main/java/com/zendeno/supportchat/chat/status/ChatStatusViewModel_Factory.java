/*
 * Builds ChatStatusViewModel instances for Dagger from five dependency providers. The constructor
 * or create() stores the providers. Each get() call resolves all five in a fixed order and hands
 * the results to newInstance, which calls the view model constructor. The empty scope metadata
 * marks the binding as unscoped, so the factory keeps no instance and every get() yields a new
 * view model.
 */
package com.zendeno.supportchat.chat.status;

import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatStatusViewModel_Factory implements Factory<ChatStatusViewModel> {
  // Providers are held instead of resolved values, so dependencies are fetched only when a view
  // model is requested. Each get() sees whatever its provider returns at that moment.
  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ChatStatusViewModel_Factory(Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ChatStatusViewModel get() {
    // Arguments are evaluated left to right, so the providers run in constructor order. If any
    // provider throws, the later ones are not called and no view model is created.
    return newInstance(chatStatusRepositoryProvider.get(), inAppMessagingRepositoryProvider.get(), supportChatHolderProvider.get(), remoteConfigRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static ChatStatusViewModel_Factory create(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ChatStatusViewModel_Factory(chatStatusRepositoryProvider, inAppMessagingRepositoryProvider, supportChatHolderProvider, remoteConfigRepositoryProvider, commonPreferencesProvider);
  }

  // Lets callers that already hold resolved dependencies build a view model directly, without
  // going through the providers.
  public static ChatStatusViewModel newInstance(ChatStatusRepository chatStatusRepository,
      InAppMessagingRepository inAppMessagingRepository, SupportChatHolder supportChatHolder,
      RemoteConfigRepository remoteConfigRepository, CommonPreferences commonPreferences) {
    return new ChatStatusViewModel(chatStatusRepository, inAppMessagingRepository, supportChatHolder, remoteConfigRepository, commonPreferences);
  }
}
