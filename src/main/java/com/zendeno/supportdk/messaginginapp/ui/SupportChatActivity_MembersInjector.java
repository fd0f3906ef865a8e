/*
 * Fills three fields of an existing SupportChatActivity. injectMembers() resolves the
 * notification-state holder, the support chat holder and the attachment utilities from their
 * providers, and it assigns each one through a static helper. The helpers write the fields
 * directly, so those fields must be visible to this package and cannot be private. No provider is
 * resolved until injectMembers() runs, and each call fetches the values again.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import com.zendeno.supportdk.messaginginapp.SupportChatHolder;
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder;
import com.zendeno.supportchat.messaginginapp.utils.AttachmentUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SupportChatActivity_MembersInjector implements MembersInjector<SupportChatActivity> {
  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<AttachmentUtils> attachmentUtilsProvider;

  public SupportChatActivity_MembersInjector(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<AttachmentUtils> attachmentUtilsProvider) {
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.attachmentUtilsProvider = attachmentUtilsProvider;
  }

  // Returns the injector typed as MembersInjector, so callers depend only on injectMembers().
  public static MembersInjector<SupportChatActivity> create(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<AttachmentUtils> attachmentUtilsProvider) {
    return new SupportChatActivity_MembersInjector(allowNotificationsStateHolderProvider, supportChatHolderProvider, attachmentUtilsProvider);
  }

  @Override
  public void injectMembers(SupportChatActivity instance) {
    // Fields are set in this order; if a provider throws, the fields already set keep their new
    // values and the later ones are left untouched.
    injectAllowNotificationsStateHolder(instance, allowNotificationsStateHolderProvider.get());
    injectSupportChatHolder(instance, supportChatHolderProvider.get());
    injectAttachmentUtils(instance, attachmentUtilsProvider.get());
  }

  // The annotation records which field this helper writes; the static helpers also let a caller
  // set a single field without going through the providers.
  @InjectedFieldSignature("com.zendeno.supportdk.messaginginapp.ui.SupportChatActivity.allowNotificationsStateHolder")
  public static void injectAllowNotificationsStateHolder(SupportChatActivity instance,
      AllowNotificationsStateHolder allowNotificationsStateHolder) {
    instance.allowNotificationsStateHolder = allowNotificationsStateHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.messaginginapp.ui.SupportChatActivity.supportChatHolder")
  public static void injectSupportChatHolder(SupportChatActivity instance,
      SupportChatHolder supportChatHolder) {
    instance.supportChatHolder = supportChatHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.messaginginapp.ui.SupportChatActivity.attachmentUtils")
  public static void injectAttachmentUtils(SupportChatActivity instance,
      AttachmentUtils attachmentUtils) {
    instance.attachmentUtils = attachmentUtils;
  }
}
