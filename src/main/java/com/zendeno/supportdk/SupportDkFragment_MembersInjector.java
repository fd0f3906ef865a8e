/*
 * Sets four fields on a SupportDkFragment from Dagger providers. The constructor, or create,
 * stores one Provider for each dependency. injectMembers then pulls a value from each provider and
 * writes it through a static setter for that field. The static setters assign the fields directly,
 * so they can also be called on their own. Whether a get call returns a new or a shared object
 * depends on how the binding is scoped, not on this class.
 */
package com.zendeno.supportdk;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportDkFragment_MembersInjector implements MembersInjector<SupportDkFragment> {
  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportChatHolder> chatHolderProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider;

  // Providers are only stored, so no dependency is created until injectMembers runs.
  public SupportDkFragment_MembersInjector(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> chatHolderProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider) {
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.chatHolderProvider = chatHolderProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.faqDkArticleListStateHolderProvider = faqDkArticleListStateHolderProvider;
  }

  // Takes the same four providers in the same order as the constructor and returns a new injector
  // on every call; nothing is cached.
  public static MembersInjector<SupportDkFragment> create(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> chatHolderProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider) {
    return new SupportDkFragment_MembersInjector(allowNotificationsStateHolderProvider, chatHolderProvider, featureToggleRepositoryProvider, faqDkArticleListStateHolderProvider);
  }

  @Override
  public void injectMembers(SupportDkFragment instance) {
    // Each provider is asked once per injectMembers call, so injecting a second fragment asks all
    // four providers again.
    injectAllowNotificationsStateHolder(instance, allowNotificationsStateHolderProvider.get());
    injectChatHolder(instance, chatHolderProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectFaqDkArticleListStateHolder(instance, faqDkArticleListStateHolderProvider.get());
  }

  // The annotation names the field this setter fills. The setter does no null check and stores
  // whatever it is given.
  @InjectedFieldSignature("com.zendeno.supportdk.SupportDkFragment.allowNotificationsStateHolder")
  public static void injectAllowNotificationsStateHolder(
      SupportDkFragment instance, AllowNotificationsStateHolder allowNotificationsStateHolder) {
    instance.allowNotificationsStateHolder = allowNotificationsStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportDkFragment.chatHolder")
  public static void injectChatHolder(SupportDkFragment instance, SupportChatHolder chatHolder) {
    instance.chatHolder = chatHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportDkFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(SupportDkFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.SupportDkFragment.faqDkArticleListStateHolder")
  public static void injectFaqDkArticleListStateHolder(SupportDkFragment instance,
      FaqDkArticleListStateHolder faqDkArticleListStateHolder) {
    instance.faqDkArticleListStateHolder = faqDkArticleListStateHolder;
  }
}
