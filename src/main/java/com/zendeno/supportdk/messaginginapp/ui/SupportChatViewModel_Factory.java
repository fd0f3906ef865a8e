/*
 * Builds SupportChatViewModel objects from nine providers, including the SavedStateHandle for the
 * view model and the application context. The constructor or create() only stores the providers.
 * get() resolves each one in parameter order and passes the values to newInstance, which calls the
 * view model constructor. The scope metadata is empty, so this factory is unscoped: every get()
 * produces a new view model and reads a current value from every provider. The view model is tied
 * to Hilt through the map binding and key declared in SupportChatViewModel_HiltModules.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModelImpl;
import com.zendeno.supportdk.messaginginapp.SupportChatHolder;
import com.zendeno.supportchat.messaginginapp.SupportChatRepository;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SupportChatViewModel_Factory implements Factory<SupportChatViewModel> {
  // The SavedStateHandle belongs to a single view model instance, so it must come from the view
  // model component rather than from a wider scope.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  private final Provider<ManageAccountDelegateListModelImpl> manageAccountDelegateListModelImplProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  // Qualified as the application context, so the component must bind that qualified Context rather
  // than an activity one.
  private final Provider<Context> contextProvider;

  // Only stores references, so a dependency that cannot yet be built does not fail here; failures
  // surface on the first get().
  public SupportChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<ManageAccountDelegateListModelImpl> manageAccountDelegateListModelImplProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
    this.manageAccountDelegateListModelImplProvider = manageAccountDelegateListModelImplProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SupportChatViewModel get() {
    // Arguments are evaluated left to right, so the providers are consulted in their declared
    // order; an exception from any of them aborts construction and propagates to the caller of
    // get().
    return newInstance(savedStateHandleProvider.get(), allowNotificationsStateHolderProvider.get(), supportChatHolderProvider.get(), preferencesRepositoryProvider.get(), supportChatRepositoryProvider.get(), manageAccountDelegateListModelImplProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get(), contextProvider.get());
  }

  public static SupportChatViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<ManageAccountDelegateListModelImpl> manageAccountDelegateListModelImplProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Context> contextProvider) {
    return new SupportChatViewModel_Factory(savedStateHandleProvider, allowNotificationsStateHolderProvider, supportChatHolderProvider, preferencesRepositoryProvider, supportChatRepositoryProvider, manageAccountDelegateListModelImplProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider, contextProvider);
  }

  // Direct construction path for callers that already hold every dependency; the argument order
  // must match the SupportChatViewModel constructor.
  public static SupportChatViewModel newInstance(SavedStateHandle savedStateHandle,
      AllowNotificationsStateHolder allowNotificationsStateHolder,
      SupportChatHolder supportChatHolder, PreferencesRepository preferencesRepository,
      SupportChatRepository supportChatRepository,
      ManageAccountDelegateListModelImpl manageAccountDelegateListModelImpl,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences, Context context) {
    return new SupportChatViewModel(savedStateHandle, allowNotificationsStateHolder, supportChatHolder, preferencesRepository, supportChatRepository, manageAccountDelegateListModelImpl, encryptedPreferencesRepository, commonPreferences, context);
  }
}
