/*
 * Builds DebugMenuViewModel instances for Dagger from seven stored providers, one for each
 * constructor dependency. The factory is made through the constructor or the static create, which
 * share one parameter list. get() resolves every provider in declaration order and forwards the
 * values to newInstance, which alone calls the view model constructor. The empty qualifier
 * metadata shows that none of these dependencies carries a qualifier, so each is matched by its
 * type alone.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.ProfileRepository;
import com.zendeno.push.PushNotificationsRepository;
import com.zendeno.utils.ProcessHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugMenuViewModel_Factory implements Factory<DebugMenuViewModel> {
  /**
   * Providers rather than resolved values are kept, so preferences, repositories and the process
   * handler are only looked up when a view model is built.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  /**
   * Stores the providers unchanged; nothing is resolved or checked here, so a provider that fails
   * shows up only later, when get() runs.
   */
  public DebugMenuViewModel_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.processHandlerProvider = processHandlerProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.pushNotificationsRepositoryProvider = pushNotificationsRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public DebugMenuViewModel get() {
    // Every call resolves all seven providers again and caches nothing, so any sharing between
    // view models comes from the providers' own scoping.
    return newInstance(preferencesProvider.get(), preferencesRepositoryProvider.get(), processHandlerProvider.get(), iamRepositoryProvider.get(), profileRepositoryProvider.get(), pushNotificationsRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same seven providers in the same order.
   */
  public static DebugMenuViewModel_Factory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    return new DebugMenuViewModel_Factory(preferencesProvider, preferencesRepositoryProvider, processHandlerProvider, iamRepositoryProvider, profileRepositoryProvider, pushNotificationsRepositoryProvider, encryptedPreferencesRepositoryProvider);
  }

  /**
   * Builds the view model from values that are already resolved, and is the one place the
   * constructor is called; the argument order must match the DebugMenuViewModel constructor.
   */
  public static DebugMenuViewModel newInstance(CommonPreferences preferences,
      PreferencesRepository preferencesRepository, ProcessHandler processHandler,
      IamRepository iamRepository, ProfileRepository profileRepository,
      PushNotificationsRepository pushNotificationsRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    return new DebugMenuViewModel(preferences, preferencesRepository, processHandler, iamRepository, profileRepository, pushNotificationsRepository, encryptedPreferencesRepository);
  }
}
