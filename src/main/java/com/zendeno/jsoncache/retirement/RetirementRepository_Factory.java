/*
 * Builds RetirementRepository for Dagger from a context, CommonPreferences, PreferencesRepository
 * and RemoteConfigRepository. get() resolves each provider on every call and forwards the values
 * to newInstance in constructor order. RemoteConfigRepository's own factory needs
 * SalesforceConfigurationRepository, so asking for this repository pulls in that whole chain of
 * dependencies.
 */
package com.zendeno.jsoncache.retirement;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The only recorded qualifier is ApplicationContext, which applies to the single Context
 * dependency. The repository therefore gets the application context, not an activity context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RetirementRepository_Factory implements Factory<RetirementRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * This is the same RemoteConfigRepository type that the firebase package factory builds with its
   * six dependencies.
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public RetirementRepository_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public RetirementRepository get() {
    // Each call asks all four providers again. This factory does not share the result between
    // calls.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static RetirementRepository_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new RetirementRepository_Factory(contextProvider, commonPreferencesProvider, preferencesRepositoryProvider, remoteConfigRepositoryProvider);
  }

  /**
   * Argument order follows the constructor: context, common preferences, preferences repository,
   * remote config repository.
   */
  public static RetirementRepository newInstance(Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new RetirementRepository(context, commonPreferences, preferencesRepository, remoteConfigRepository);
  }
}
