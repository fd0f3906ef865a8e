/*
 * Sets three fields on a SupportChatActivity: the notification-permission state holder, the
 * SupportChatHolder and the attachment helper. injectMembers resolves one provider per field and
 * hands the result to a static setter, and the setters can also be called alone.
 */
package com.zendeno.supportchat.messaginginapp.ui;

import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder;
import com.zendeno.supportchat.messaginginapp.utils.AttachmentUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * No scope applies; each injectMembers call asks the providers again, so sharing depends on how
 * they are bound.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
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

  public static MembersInjector<SupportChatActivity> create(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<AttachmentUtils> attachmentUtilsProvider) {
    return new SupportChatActivity_MembersInjector(allowNotificationsStateHolderProvider, supportChatHolderProvider, attachmentUtilsProvider);
  }

  @Override
  public void injectMembers(SupportChatActivity instance) {
    injectAllowNotificationsStateHolder(instance, allowNotificationsStateHolderProvider.get());
    injectSupportChatHolder(instance, supportChatHolderProvider.get());
    injectAttachmentUtils(instance, attachmentUtilsProvider.get());
  }

  // Writes the field directly, so allowNotificationsStateHolder must stay non-private and
  // reachable from this package.
  @InjectedFieldSignature("com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity.allowNotificationsStateHolder")
  public static void injectAllowNotificationsStateHolder(SupportChatActivity instance,
      AllowNotificationsStateHolder allowNotificationsStateHolder) {
    instance.allowNotificationsStateHolder = allowNotificationsStateHolder;
  }

  // Same direct write for supportChatHolder, which carries the same visibility rule.
  @InjectedFieldSignature("com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity.supportChatHolder")
  public static void injectSupportChatHolder(SupportChatActivity instance,
      SupportChatHolder supportChatHolder) {
    instance.supportChatHolder = supportChatHolder;
  }

  // Same direct write for attachmentUtils; renaming the field also requires changing this setter
  // and its signature string.
  @InjectedFieldSignature("com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity.attachmentUtils")
  public static void injectAttachmentUtils(SupportChatActivity instance,
      AttachmentUtils attachmentUtils) {
    instance.attachmentUtils = attachmentUtils;
  }
}
