/*
 * Derives the DistributionPointApiEnvironment from CommonPreferences through the
 * DistributionPointModule object. Both OkHttpClient factories and both Retrofit factories in this
 * package take this same environment type. The environment therefore feeds the whole chain of
 * clients and Retrofit instances behind the distribution point API service.
 */
package com.zendeno.location.api;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DistributionPointModule_ProvideDistributionPointEnvironmentFactory implements Factory<DistributionPointApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public DistributionPointModule_ProvideDistributionPointEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DistributionPointApiEnvironment get() {
    return provideDistributionPointEnvironment(preferencesProvider.get());
  }

  public static DistributionPointModule_ProvideDistributionPointEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new DistributionPointModule_ProvideDistributionPointEnvironmentFactory(preferencesProvider);
  }

  public static DistributionPointApiEnvironment provideDistributionPointEnvironment(
      CommonPreferences preferences) {
    // A null environment from the module raises a NullPointerException here through
    // checkNotNullFromProvides, instead of being passed on to the client factories.
    return Preconditions.checkNotNullFromProvides(DistributionPointModule.INSTANCE.provideDistributionPointEnvironment(preferences));
  }
}
