/*
 * Supplies the URL-shortener API environment. get() takes a CommonPreferences from its provider
 * and passes it to URLShortenerApiModule's provideBankIdNetworkEnvironment$repository_release,
 * which returns a URLShortenerAPIEnvironment. The result passes through Dagger's null check before
 * it is returned, in the same shape as the BFF environment factory but with a different module and
 * result type.
 */
package com.zendeno.tracking.repository.urlShortener;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is metadata only; this factory creates a new environment each time get() runs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class URLShortenerApiModule_ProvideBankIdNetworkEnvironment$repository_releaseFactory implements Factory<URLShortenerAPIEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public URLShortenerApiModule_ProvideBankIdNetworkEnvironment$repository_releaseFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public URLShortenerAPIEnvironment get() {
    return provideBankIdNetworkEnvironment$repository_release(preferencesProvider.get());
  }

  public static URLShortenerApiModule_ProvideBankIdNetworkEnvironment$repository_releaseFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new URLShortenerApiModule_ProvideBankIdNetworkEnvironment$repository_releaseFactory(preferencesProvider);
  }

  public static URLShortenerAPIEnvironment provideBankIdNetworkEnvironment$repository_release(
      CommonPreferences preferences) {
    // Throws a NullPointerException if the module returns null, so the Retrofit factory that
    // depends on this binding never receives a null environment from it.
    return Preconditions.checkNotNullFromProvides(URLShortenerApiModule.INSTANCE.provideBankIdNetworkEnvironment$repository_release(preferences));
  }
}
