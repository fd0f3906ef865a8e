/*
 * Creates ChatStatusViewModel objects from seven dependencies, each supplied through a
 * javax.inject Provider. The constructor and create only store the providers, and nothing is
 * resolved until get runs. get calls every provider once, in constructor order, and passes the
 * seven results to the static newInstance, which calls the view model constructor. No scope is
 * declared, so every get call builds a new view model; any sharing of the dependencies comes from
 * how each provider is bound.
 */
package com.zendeno.supportdk.chat.status;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportdk.chatclient.status.ChatStatusRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty ScopeMetadata and QualifierMetadata mean this binding has no scope and no qualifiers, so
 * each dependency is matched by its type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatStatusViewModel_Factory implements Factory<ChatStatusViewModel> {
  // Providers are held instead of values so that each dependency is looked up on every get call,
  // not once when the factory is built.
  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  // Only stores the providers; a provider that cannot supply its object fails later, inside get,
  // not here.
  public ChatStatusViewModel_Factory(Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ChatStatusViewModel get() {
    // The seven parameter types are all different, so passing the values in the wrong order would
    // not compile.
    return newInstance(chatStatusRepositoryProvider.get(), allowNotificationsStateHolderProvider.get(), inAppMessagingRepositoryProvider.get(), supportChatHolderProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  // Static equivalent of the constructor, for callers that want a factory without calling new.
  public static ChatStatusViewModel_Factory create(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ChatStatusViewModel_Factory(chatStatusRepositoryProvider, allowNotificationsStateHolderProvider, inAppMessagingRepositoryProvider, supportChatHolderProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, commonPreferencesProvider);
  }

  // Lets a caller that already holds all seven dependencies build the view model directly, with no
  // providers involved; it adds no null checks of its own.
  public static ChatStatusViewModel newInstance(ChatStatusRepository chatStatusRepository,
      AllowNotificationsStateHolder allowNotificationsStateHolder,
      InAppMessagingRepository inAppMessagingRepository, SupportChatHolder supportChatHolder,
      PreferencesRepository preferencesRepository, FeatureToggleRepository featureToggleRepository,
      CommonPreferences commonPreferences) {
    return new ChatStatusViewModel(chatStatusRepository, allowNotificationsStateHolder, inAppMessagingRepository, supportChatHolder, preferencesRepository, featureToggleRepository, commonPreferences);
  }
}
