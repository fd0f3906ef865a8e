/*
 * Fills the injectable fields of a SupportChatFragment from six providers. injectMembers()
 * resolves each provider and writes the value through the matching static inject method. The
 * static methods can also be called alone to set a single field, and create() builds the injector
 * from the providers. The assignments are direct field writes, so the target fields must be
 * accessible from this package.
 */
package com.zendeno.supportchat;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.faq.articlelist.FaqArticleListStateHolder;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SupportChatFragment_MembersInjector implements MembersInjector<SupportChatFragment> {
  private final Provider<SupportChatHolder> chatHolderProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  /**
   * Supplies the field named commomPreferences. It has the same CommonPreferences type as
   * commonPreferencesProvider below but feeds a separate field.
   */
  private final Provider<CommonPreferences> commomPreferencesProvider;

  private final Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until injectMembers() runs, so
   * one injector can serve many fragment instances.
   */
  public SupportChatFragment_MembersInjector(Provider<SupportChatHolder> chatHolderProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commomPreferencesProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.chatHolderProvider = chatHolderProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.commomPreferencesProvider = commomPreferencesProvider;
    this.faqArticleListStateHolderProvider = faqArticleListStateHolderProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<SupportChatFragment> create(
      Provider<SupportChatHolder> chatHolderProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commomPreferencesProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SupportChatFragment_MembersInjector(chatHolderProvider, featureToggleRepositoryProvider, commomPreferencesProvider, faqArticleListStateHolderProvider, localeHelperProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(SupportChatFragment instance) {
    // Fields are set in a fixed order (chatHolder, featureToggleRepository, commomPreferences,
    // faqArticleListStateHolder, localeHelper, commonPreferences), each from a fresh provider call
    // on every injection.
    injectChatHolder(instance, chatHolderProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    // commomPreferences and commonPreferences each get their own get() call, so they hold the same
    // object only if the CommonPreferences bindings return the same instance.
    injectCommomPreferences(instance, commomPreferencesProvider.get());
    injectFaqArticleListStateHolder(instance, faqArticleListStateHolderProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * The annotation records the fully qualified field each static method writes, linking the method
   * back to that field in SupportChatFragment.
   */
  @InjectedFieldSignature("com.zendeno.supportchat.SupportChatFragment.chatHolder")
  public static void injectChatHolder(SupportChatFragment instance, SupportChatHolder chatHolder) {
    // Overwrites any existing value without a null check, so passing null clears the field.
    instance.chatHolder = chatHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportchat.SupportChatFragment.commomPreferences")
  public static void injectCommomPreferences(SupportChatFragment instance,
      CommonPreferences commomPreferences) {
    instance.commomPreferences = commomPreferences;
  }

  @InjectedFieldSignature("com.zendeno.supportchat.SupportChatFragment.commonPreferences")
  public static void injectCommonPreferences(SupportChatFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.supportchat.SupportChatFragment.faqArticleListStateHolder")
  public static void injectFaqArticleListStateHolder(SupportChatFragment instance,
      FaqArticleListStateHolder faqArticleListStateHolder) {
    instance.faqArticleListStateHolder = faqArticleListStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportchat.SupportChatFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(SupportChatFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  @InjectedFieldSignature("com.zendeno.supportchat.SupportChatFragment.localeHelper")
  public static void injectLocaleHelper(SupportChatFragment instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }
}
