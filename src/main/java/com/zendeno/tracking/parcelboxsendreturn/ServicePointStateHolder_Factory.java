/*
 * Builds ServicePointStateHolder from a MapRepository provider; each get fetches the repository
 * and constructs a new holder.
 */
package com.zendeno.tracking.parcelboxsendreturn;

import com.zendeno.map.repository.MapRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded only as metadata; this factory never caches, so a single shared
 * holder depends on how the component uses it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServicePointStateHolder_Factory implements Factory<ServicePointStateHolder> {
  private final Provider<MapRepository> mapRepositoryProvider;

  public ServicePointStateHolder_Factory(Provider<MapRepository> mapRepositoryProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public ServicePointStateHolder get() {
    return newInstance(mapRepositoryProvider.get());
  }

  public static ServicePointStateHolder_Factory create(
      Provider<MapRepository> mapRepositoryProvider) {
    return new ServicePointStateHolder_Factory(mapRepositoryProvider);
  }

  public static ServicePointStateHolder newInstance(MapRepository mapRepository) {
    return new ServicePointStateHolder(mapRepository);
  }
}
