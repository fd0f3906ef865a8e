/*
 * Builds SupportDkChatViewModel from six dependencies, among them a SavedStateHandle and the
 * application context, pulling each from its provider on every get. The empty ScopeMetadata means
 * no scope is recorded, so each get yields a new view model. Keeping a view model across
 * configuration changes is left to the ViewModelStore. The chat holder and chat repository come
 * from SupportDkChatHolder_Factory and SupportDkChatRepository_Factory, both marked singleton, so
 * the view model shares them with the activity when the component enforces that scope.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.supportdk.messaginginapp.SupportDkChatHolder;
import com.zendeno.supportdk.messaginginapp.SupportDkChatRepository;
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportDkChatViewModel_Factory implements Factory<SupportDkChatViewModel> {
  // The SavedStateHandle comes from the view model component Hilt creates for each view model, so
  // it holds that one view model's saved state.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportDkChatHolder> supportDkChatHolderProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SupportDkChatRepository> chatRepositoryProvider;

  // Delivers the application context under the ApplicationContext qualifier. The view model can
  // outlive its activity, and this keeps it from holding an activity through this field.
  private final Provider<Context> contextProvider;

  public SupportDkChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportDkChatHolder> supportDkChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportDkChatRepository> chatRepositoryProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.supportDkChatHolderProvider = supportDkChatHolderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Reads the providers in the constructor's order. If a provider throws, construction stops
  // before the later providers run.
  @Override
  public SupportDkChatViewModel get() {
    return newInstance(savedStateHandleProvider.get(), allowNotificationsStateHolderProvider.get(), supportDkChatHolderProvider.get(), preferencesRepositoryProvider.get(), chatRepositoryProvider.get(), contextProvider.get());
  }

  public static SupportDkChatViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportDkChatHolder> supportDkChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportDkChatRepository> chatRepositoryProvider,
      Provider<Context> contextProvider) {
    return new SupportDkChatViewModel_Factory(savedStateHandleProvider, allowNotificationsStateHolderProvider, supportDkChatHolderProvider, preferencesRepositoryProvider, chatRepositoryProvider, contextProvider);
  }

  // Lets a caller that already holds all six dependencies build the view model directly. get goes
  // through this method too, so there is a single constructor call site.
  public static SupportDkChatViewModel newInstance(SavedStateHandle savedStateHandle,
      AllowNotificationsStateHolder allowNotificationsStateHolder,
      SupportDkChatHolder supportDkChatHolder, PreferencesRepository preferencesRepository,
      SupportDkChatRepository chatRepository, Context context) {
    return new SupportDkChatViewModel(savedStateHandle, allowNotificationsStateHolder, supportDkChatHolder, preferencesRepository, chatRepository, context);
  }
}
