/*
 * Builds SupportChatViewModel instances from a SavedStateHandle and eight other dependencies. The
 * constructor stores one provider for each. get() resolves all nine and passes them to newInstance
 * in a fixed order, and newInstance calls the view model constructor. The view model is unscoped,
 * so every get() returns a new one.
 */
package com.zendeno.supportchat.messaginginapp.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModelImpl;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.supportchat.messaginginapp.SupportChatRepository;
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope means no caching, and the ApplicationContext qualifier means the Context
 * supplied is the application one rather than an activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportChatViewModel_Factory implements Factory<SupportChatViewModel> {
  // Holds the saved-state handle for the view model being created, so it is resolved fresh on each
  // get().
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  // Although the field name has no Impl suffix, the provider's type is the concrete
  // ManageAccountDelegateListModelImpl.
  private final Provider<ManageAccountDelegateListModelImpl> manageAccountDelegateListModelProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<Context> contextProvider;

  // Stores the nine providers without calling any of them.
  public SupportChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<ManageAccountDelegateListModelImpl> manageAccountDelegateListModelProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.allowNotificationsStateHolderProvider = allowNotificationsStateHolderProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
    this.manageAccountDelegateListModelProvider = manageAccountDelegateListModelProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  // Resolves the providers in constructor-argument order, from savedStateHandle to context, and
  // builds a new view model; an exception from any provider stops construction.
  @Override
  public SupportChatViewModel get() {
    return newInstance(savedStateHandleProvider.get(), allowNotificationsStateHolderProvider.get(), supportChatHolderProvider.get(), preferencesRepositoryProvider.get(), supportChatRepositoryProvider.get(), manageAccountDelegateListModelProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get(), contextProvider.get());
  }

  // Static shortcut that does the same as the constructor.
  public static SupportChatViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AllowNotificationsStateHolder> allowNotificationsStateHolderProvider,
      Provider<SupportChatHolder> supportChatHolderProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<ManageAccountDelegateListModelImpl> manageAccountDelegateListModelProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Context> contextProvider) {
    return new SupportChatViewModel_Factory(savedStateHandleProvider, allowNotificationsStateHolderProvider, supportChatHolderProvider, preferencesRepositoryProvider, supportChatRepositoryProvider, manageAccountDelegateListModelProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider, contextProvider);
  }

  // Forwards the arguments unchanged, in order, to the view model constructor; the parameter list
  // must keep the same positions as that constructor.
  public static SupportChatViewModel newInstance(SavedStateHandle savedStateHandle,
      AllowNotificationsStateHolder allowNotificationsStateHolder,
      SupportChatHolder supportChatHolder, PreferencesRepository preferencesRepository,
      SupportChatRepository supportChatRepository,
      ManageAccountDelegateListModelImpl manageAccountDelegateListModel,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences, Context context) {
    return new SupportChatViewModel(savedStateHandle, allowNotificationsStateHolder, supportChatHolder, preferencesRepository, supportChatRepository, manageAccountDelegateListModel, encryptedPreferencesRepository, commonPreferences, context);
  }
}
