/*
 * Wraps BusyHoursRepository in a BusyHoursStateHolder. The holder is itself Singleton-scoped, so
 * view models that request it through the same component receive one shared holder rather than one
 * each.
 */
package com.zendeno.map.busyhours;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursStateHolder_Factory implements Factory<BusyHoursStateHolder> {
  private final Provider<BusyHoursRepository> repositoryProvider;

  public BusyHoursStateHolder_Factory(Provider<BusyHoursRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BusyHoursStateHolder get() {
    // The repository provider is queried on each call; scoping is left to the component.
    return newInstance(repositoryProvider.get());
  }

  public static BusyHoursStateHolder_Factory create(
      Provider<BusyHoursRepository> repositoryProvider) {
    return new BusyHoursStateHolder_Factory(repositoryProvider);
  }

  public static BusyHoursStateHolder newInstance(BusyHoursRepository repository) {
    return new BusyHoursStateHolder(repository);
  }
}
