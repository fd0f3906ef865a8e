/*
 * Builds IamRepository objects for dependency injection by holding one Provider per constructor
 * dependency and, on each get(), pulling a value from every Provider and passing them in a fixed
 * order to the IamRepository constructor. create() wraps six Providers in a new factory, while
 * newInstance() is the direct path that skips Providers and takes ready values. The singleton
 * scope is only recorded in the annotation, because this class keeps no instance and builds a new
 * repository every time get() runs.
 */
package com.zendeno.iam;

import com.zendeno.api.GlobalApiState;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.api.IamApiService;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.profile.ProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamRepository_Factory implements Factory<IamRepository> {
  /**
   * Each Provider field is final and set once in the constructor, and none of the six is
   * null-checked here, so a null Provider fails only when get() dereferences it.
   */
  private final Provider<IamApiService> apiServiceProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<GlobalApiState> globalApiStateProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public IamRepository_Factory(Provider<IamApiService> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<GlobalApiState> globalApiStateProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.globalApiStateProvider = globalApiStateProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order, API service
   * first and feature toggles last; if any provider throws, the later ones are never called and no
   * repository is built.
   */
  @Override
  public IamRepository get() {
    return newInstance(apiServiceProvider.get(), profileRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), globalApiStateProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static IamRepository_Factory create(Provider<IamApiService> apiServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<GlobalApiState> globalApiStateProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new IamRepository_Factory(apiServiceProvider, profileRepositoryProvider, encryptedPreferencesRepositoryProvider, globalApiStateProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider);
  }

  /**
   * Values go straight to the constructor with no null checks, in the same order get() supplies
   * them, so reordering parameters here must be matched in get() and in the IamRepository
   * constructor.
   */
  public static IamRepository newInstance(IamApiService apiService,
      ProfileRepository profileRepository, EncryptedPreferencesRepository encryptedPreferences,
      GlobalApiState apiState, PreferencesRepository preferences,
      FeatureToggleRepository featureToggles) {
    return new IamRepository(apiService, profileRepository, encryptedPreferences, apiState, preferences, featureToggles);
  }
}
