/*
 * Builds JalraVexRepository from a JalraVexApiService taken from the injected provider on each get
 * call. The Singleton scope recorded in the metadata is applied outside this class. Here, get
 * constructs a new repository every time it runs.
 */
package com.zendeno.jalravex.repository;

import com.zendeno.jalravex.api.JalraVexApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JalraVexRepository_Factory implements Factory<JalraVexRepository> {
  private final Provider<JalraVexApiService> apiServiceProvider;

  public JalraVexRepository_Factory(Provider<JalraVexApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public JalraVexRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static JalraVexRepository_Factory create(
      Provider<JalraVexApiService> apiServiceProvider) {
    return new JalraVexRepository_Factory(apiServiceProvider);
  }

  /**
   * This is the constructor path that get also uses, and it can be called without a factory
   * instance.
   */
  public static JalraVexRepository newInstance(JalraVexApiService apiService) {
    return new JalraVexRepository(apiService);
  }
}
