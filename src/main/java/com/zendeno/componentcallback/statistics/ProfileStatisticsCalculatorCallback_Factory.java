/*
 * Supplies ProfileStatisticsCalculatorCallback objects to Dagger. Each callback is built around
 * the ProfileStatisticsRepository returned by the held provider. get resolves the provider and
 * delegates to newInstance, while create and newInstance give static entry points that need no
 * factory object already built.
 */
package com.zendeno.componentcallback.statistics;

import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileStatisticsCalculatorCallback_Factory implements Factory<ProfileStatisticsCalculatorCallback> {
  // This is the only dependency of the callback, and it is read afresh on each get.
  private final Provider<ProfileStatisticsRepository> repositoryProvider;

  public ProfileStatisticsCalculatorCallback_Factory(
      Provider<ProfileStatisticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileStatisticsCalculatorCallback get() {
    // Each call yields a new callback, since nothing is cached in the factory. The Singleton scope
    // is recorded for the component to apply.
    return newInstance(repositoryProvider.get());
  }

  public static ProfileStatisticsCalculatorCallback_Factory create(
      Provider<ProfileStatisticsRepository> repositoryProvider) {
    return new ProfileStatisticsCalculatorCallback_Factory(repositoryProvider);
  }

  public static ProfileStatisticsCalculatorCallback newInstance(
      ProfileStatisticsRepository repository) {
    return new ProfileStatisticsCalculatorCallback(repository);
  }
}
