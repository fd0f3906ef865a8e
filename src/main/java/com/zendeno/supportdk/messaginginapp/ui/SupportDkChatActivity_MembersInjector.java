/*
 * Fills the three injected fields of SupportDkChatActivity after the activity already exists,
 * because the platform creates activities, not Dagger. injectMembers reads one value from each
 * provider and assigns it through the static inject methods, which can also be called on their own
 * for a single field. The fields are assigned from another class, so they cannot be private in the
 * activity. They stay unset until injection runs.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import com.zendeno.supportdk.messaginginapp.SupportDkChatHolder;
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
    "rawtypes"
})
public final class SupportDkChatActivity_MembersInjector implements MembersInjector<SupportDkChatActivity> {
  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportDkChatHolder> supportDkChatHolderProvider;

  private final Provider<AttachmentUtils> attachmentUtilsProvider;

  public SupportDkChatActivity_MembersInjector(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportDkChatHolder> supportDkChatHolderProvider,
      Provider<AttachmentUtils> attachmentUtilsProvider) {
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.supportDkChatHolderProvider = supportDkChatHolderProvider;
    this.attachmentUtilsProvider = attachmentUtilsProvider;
  }

  // Returns the injector typed as MembersInjector. No provider is read here; values are fetched
  // only in injectMembers.
  public static MembersInjector<SupportDkChatActivity> create(
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportDkChatHolder> supportDkChatHolderProvider,
      Provider<AttachmentUtils> attachmentUtilsProvider) {
    return new SupportDkChatActivity_MembersInjector(allowNotificationsStateHolderProvider, supportDkChatHolderProvider, attachmentUtilsProvider);
  }

  // Assigns in a fixed order: notification state holder, chat holder, then attachment utilities.
  // If a provider throws, the later fields are left unset. Values are fetched at call time, so a
  // repeated call can assign new instances for unscoped bindings.
  @Override
  public void injectMembers(SupportDkChatActivity instance) {
    injectAllowNotificationsStateHolder(instance, allowNotificationsStateHolderProvider.get());
    injectSupportDkChatHolder(instance, supportDkChatHolderProvider.get());
    injectAttachmentUtils(instance, attachmentUtilsProvider.get());
  }

  // The annotation records the full field name so Dagger can match this method to the field it
  // writes.
  @InjectedFieldSignature("com.zendeno.supportdk.messaginginapp.ui.SupportDkChatActivity.allowNotificationsStateHolder")
  public static void injectAllowNotificationsStateHolder(SupportDkChatActivity instance,
      AllowNotificationsStateHolder allowNotificationsStateHolder) {
    instance.allowNotificationsStateHolder = allowNotificationsStateHolder;
  }

  // The chat holder is marked singleton by its factory, so this field and SupportDkChatViewModel
  // receive the same holder when the component enforces that scope.
  @InjectedFieldSignature("com.zendeno.supportdk.messaginginapp.ui.SupportDkChatActivity.supportDkChatHolder")
  public static void injectSupportDkChatHolder(SupportDkChatActivity instance,
      SupportDkChatHolder supportDkChatHolder) {
    instance.supportDkChatHolder = supportDkChatHolder;
  }

  @InjectedFieldSignature("com.zendeno.supportdk.messaginginapp.ui.SupportDkChatActivity.attachmentUtils")
  public static void injectAttachmentUtils(SupportDkChatActivity instance,
      AttachmentUtils attachmentUtils) {
    instance.attachmentUtils = attachmentUtils;
  }
}
