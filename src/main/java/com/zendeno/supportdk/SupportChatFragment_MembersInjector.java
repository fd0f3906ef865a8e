/*
 * Fills seven fields of a SupportChatFragment from seven providers. The constructor or create
 * stores the providers, and injectMembers then resolves each one and passes the value to a static
 * inject method that writes a single field directly. Those static methods can also be called alone
 * with ready values. Two separate providers both supply CommonPreferences, one for
 * commomPreferences and one for commonPreferences, so whether the two fields hold the same object
 * depends on how those providers are bound.
 */
package com.zendeno.supportdk;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListStateHolder;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SupportChatFragment_MembersInjector implements MembersInjector<SupportChatFragment> {
  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportChatHolder> chatHolderProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  /**
   * Feeds the field spelled commomPreferences; it is held apart from commonPreferencesProvider
   * even though both provide CommonPreferences.
   */
  private final Provider<CommonPreferences> commomPreferencesProvider;

  private final Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * The two CommonPreferences parameters share a type, so swapping them still compiles but fills
   * each field from the other provider.
   */
  public SupportChatFragment_MembersInjector(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> chatHolderProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commomPreferencesProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.chatHolderProvider = chatHolderProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.commomPreferencesProvider = commomPreferencesProvider;
    this.faqDkArticleListStateHolderProvider = faqDkArticleListStateHolderProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<SupportChatFragment> create(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> chatHolderProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commomPreferencesProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SupportChatFragment_MembersInjector(allowNotificationsStateHolderProvider, chatHolderProvider, featureToggleRepositoryProvider, commomPreferencesProvider, faqDkArticleListStateHolderProvider, localeHelperProvider, commonPreferencesProvider);
  }

  /**
   * Each provider is resolved anew on every call and in this order, so if one throws, the fields
   * before it are already set and the ones after it stay unassigned.
   */
  @Override
  public void injectMembers(SupportChatFragment instance) {
    injectAllowNotificationsStateHolder(instance, allowNotificationsStateHolderProvider.get());
    injectChatHolder(instance, chatHolderProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectCommomPreferences(instance, commomPreferencesProvider.get());
    injectFaqDkArticleListStateHolder(instance, faqDkArticleListStateHolderProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * The annotation records the field this method writes; the write has no null check, so a null
   * value is stored as given.
   */
  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.allowNotificationsStateHolder")
  public static void injectAllowNotificationsStateHolder(SupportChatFragment instance,
      AllowNotificationsStateHolder allowNotificationsStateHolder) {
    instance.allowNotificationsStateHolder = allowNotificationsStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.chatHolder")
  public static void injectChatHolder(SupportChatFragment instance, SupportChatHolder chatHolder) {
    instance.chatHolder = chatHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(SupportChatFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  /**
   * Writes commomPreferences only; commonPreferences is set separately by injectCommonPreferences
   * from its own provider.
   */
  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.commomPreferences")
  public static void injectCommomPreferences(SupportChatFragment instance,
      CommonPreferences commomPreferences) {
    instance.commomPreferences = commomPreferences;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.faqDkArticleListStateHolder")
  public static void injectFaqDkArticleListStateHolder(SupportChatFragment instance,
      FaqDkArticleListStateHolder faqDkArticleListStateHolder) {
    instance.faqDkArticleListStateHolder = faqDkArticleListStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.localeHelper")
  public static void injectLocaleHelper(SupportChatFragment instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportChatFragment.commonPreferences")
  public static void injectCommonPreferences(SupportChatFragment instance,
      CommonPreferences commonPreferences) {
    // Set last by injectMembers, so this field is assigned only after all six earlier providers
    // have returned.
    instance.commonPreferences = commonPreferences;
  }
}
