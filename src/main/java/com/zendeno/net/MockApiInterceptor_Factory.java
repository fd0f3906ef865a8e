/*
 * Builds MockApiInterceptor instances for Dagger by taking a CommonPreferences and a
 * PreferencesRepository from two injected providers and passing them to the interceptor's
 * constructor. The component calls create once to wire the providers, then calls get whenever it
 * needs an interceptor. newInstance is the static path for when both arguments are already in
 * hand.
 */
package com.zendeno.net;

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
public final class MockApiInterceptor_Factory implements Factory<MockApiInterceptor> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MockApiInterceptor_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  /**
   * Resolves both providers and builds a new interceptor on every call. Any reuse under the
   * Singleton scope recorded above comes only from whatever caches this factory.
   */
  @Override
  public MockApiInterceptor get() {
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get());
  }

  public static MockApiInterceptor_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MockApiInterceptor_Factory(commonPreferencesProvider, preferencesRepositoryProvider);
  }

  public static MockApiInterceptor newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository) {
    return new MockApiInterceptor(commonPreferences, preferencesRepository);
  }
}
