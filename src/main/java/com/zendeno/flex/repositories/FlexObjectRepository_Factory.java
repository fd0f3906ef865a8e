/*
 * Dagger factory that builds a FlexObjectRepository from a FlexRepository and a
 * LocationRepository, each resolved through its own Provider. get resolves both and passes them to
 * newInstance, which calls the constructor. The metadata names the activity-retained scope, but
 * this class keeps no built instance, so each get yields a new repository.
 */
package com.zendeno.flex.repositories;

import com.zendeno.location.LocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlexObjectRepository_Factory implements Factory<FlexObjectRepository> {
 private final Provider<FlexRepository> repositoryProvider;

 private final Provider<LocationRepository> locationRepositoryProvider;

 public FlexObjectRepository_Factory(Provider<FlexRepository> repositoryProvider,
     Provider<LocationRepository> locationRepositoryProvider) {
  this.repositoryProvider = repositoryProvider;
  this.locationRepositoryProvider = locationRepositoryProvider;
 }

 @Override 
 public FlexObjectRepository get() {
  // The FlexRepository provider is called before the location one, matching constructor order.
  // Swapping the arguments would not compile because their types differ.
  return newInstance(repositoryProvider.get(), locationRepositoryProvider.get());
 }

 public static FlexObjectRepository_Factory create(Provider<FlexRepository> repositoryProvider,
     Provider<LocationRepository> locationRepositoryProvider) {
  return new FlexObjectRepository_Factory(repositoryProvider, locationRepositoryProvider);
 }

 public static FlexObjectRepository newInstance(FlexRepository repository,
     LocationRepository locationRepository) {
  return new FlexObjectRepository(repository, locationRepository);
 }
}
