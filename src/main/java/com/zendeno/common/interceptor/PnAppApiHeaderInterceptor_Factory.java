/*
 * Supplies PnAppApiHeaderInterceptor instances through Dagger's Factory interface. On each get
 * call it takes a CommonPreferences and a PreferencesRepository from its two providers and passes
 * them to newInstance. No instance is cached here, so every get builds a new interceptor whatever
 * the singleton scope noted in the annotation.
 */
package com.zendeno.common.interceptor;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PnAppApiHeaderInterceptor_Factory implements Factory<PnAppApiHeaderInterceptor> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public PnAppApiHeaderInterceptor_Factory(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public PnAppApiHeaderInterceptor get() {
    // Both providers are resolved on every call, in the constructor's parameter order.
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get());
  }

  public static PnAppApiHeaderInterceptor_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new PnAppApiHeaderInterceptor_Factory(commonPreferencesProvider, preferencesRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; get routes through
   * it as well.
   */
  public static PnAppApiHeaderInterceptor newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository) {
    return new PnAppApiHeaderInterceptor(commonPreferences, preferencesRepository);
  }
}
