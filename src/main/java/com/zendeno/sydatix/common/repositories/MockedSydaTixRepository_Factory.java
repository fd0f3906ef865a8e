/*
 * Builds MockedSydaTixRepository for Dagger from two dependencies: a remote config repository and
 * a locker configuration cache. The factory holds one provider for each. get() resolves both
 * providers and passes the results to newInstance, which is a plain constructor call. Nothing is
 * cached, so every get() yields a separate repository.
 */
package com.zendeno.sydatix.common.repositories;

import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;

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
    "KotlinInternalInJava"
})
public final class MockedSydaTixRepository_Factory implements Factory<MockedSydaTixRepository> {
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider;

  public MockedSydaTixRepository_Factory(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider) {
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.sydatixLockerConfigurationCacheProvider = sydatixLockerConfigurationCacheProvider;
  }

  @Override
  public MockedSydaTixRepository get() {
    // Java evaluates arguments left to right, so the remote config provider is asked first. If it
    // throws, the cache provider is never queried and no repository is built.
    return newInstance(remoteConfigRepositoryProvider.get(), sydatixLockerConfigurationCacheProvider.get());
  }

  public static MockedSydaTixRepository_Factory create(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider) {
    return new MockedSydaTixRepository_Factory(remoteConfigRepositoryProvider, sydatixLockerConfigurationCacheProvider);
  }

  // Path for callers that already hold both dependencies. The argument order matches the
  // constructor: the remote config repository comes before the locker configuration cache.
  public static MockedSydaTixRepository newInstance(RemoteConfigRepository remoteConfigRepository,
      SydatixLockerConfigurationCache sydatixLockerConfigurationCache) {
    return new MockedSydaTixRepository(remoteConfigRepository, sydatixLockerConfigurationCache);
  }
}
