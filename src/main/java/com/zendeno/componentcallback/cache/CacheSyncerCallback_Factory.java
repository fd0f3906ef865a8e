/*
 * Supplies CacheSyncerCallback objects to Dagger by taking a JsonCacheRepository from the held
 * provider and passing it to the callback's constructor. Callers get a factory through create and
 * call get, or use newInstance directly when they already hold a repository.
 */
package com.zendeno.componentcallback.cache;

import com.zendeno.jsoncache.JsonCacheRepository;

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
public final class CacheSyncerCallback_Factory implements Factory<CacheSyncerCallback> {
  private final Provider<JsonCacheRepository> repositoryProvider;

  public CacheSyncerCallback_Factory(Provider<JsonCacheRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CacheSyncerCallback get() {
    // Each call asks the provider again and builds a new callback, because the factory keeps no
    // instance. The Singleton scope noted above is left for the component to apply.
    return newInstance(repositoryProvider.get());
  }

  public static CacheSyncerCallback_Factory create(Provider<JsonCacheRepository> repositoryProvider) {
    return new CacheSyncerCallback_Factory(repositoryProvider);
  }

  public static CacheSyncerCallback newInstance(JsonCacheRepository repository) {
    return new CacheSyncerCallback(repository);
  }
}
