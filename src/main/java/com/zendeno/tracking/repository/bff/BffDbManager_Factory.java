/*
 * Produces BffDbManager objects from a TrackingDatabase, a PreferencesRepository, three
 * remote-config caches and a CoroutineDispatcher, each gathered from its provider and passed to
 * the manager's constructor. get() is the path Dagger uses at run time; create builds the factory
 * from providers, and newInstance builds the manager from ready values. The argument order is
 * repeated in the fields, constructor, get, create and newInstance, and all of them must stay in
 * step.
 */
package com.zendeno.tracking.repository.bff;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache;
import com.zendeno.jsoncache.remoteconfig.HomeDeliverySysaLorCache;
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
public final class BffDbManager_Factory implements Factory<BffDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<PreferencesRepository> repositoryProvider;

  private final Provider<IdentificationLevelCache> identificationLevelCacheProvider;

  private final Provider<DeliveryToCache> deliveryToCacheProvider;

  private final Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider;

  /**
   * The only input of type CoroutineDispatcher; it is handed to the manager as its last
   * constructor argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public BffDbManager_Factory(Provider<TrackingDatabase> databaseProvider,
      Provider<PreferencesRepository> repositoryProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.identificationLevelCacheProvider = identificationLevelCacheProvider;
    this.deliveryToCacheProvider = deliveryToCacheProvider;
    this.homeDeliverySysaLorCacheProvider = homeDeliverySysaLorCacheProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BffDbManager get() {
    // All six dependencies are fetched fresh from their providers on each call, in the same order
    // as the newInstance parameters.
    return newInstance(databaseProvider.get(), repositoryProvider.get(), identificationLevelCacheProvider.get(), deliveryToCacheProvider.get(), homeDeliverySysaLorCacheProvider.get(), dispatcherProvider.get());
  }

  public static BffDbManager_Factory create(Provider<TrackingDatabase> databaseProvider,
      Provider<PreferencesRepository> repositoryProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BffDbManager_Factory(databaseProvider, repositoryProvider, identificationLevelCacheProvider, deliveryToCacheProvider, homeDeliverySysaLorCacheProvider, dispatcherProvider);
  }

  public static BffDbManager newInstance(TrackingDatabase database, PreferencesRepository repository,
      IdentificationLevelCache identificationLevelCache, DeliveryToCache deliveryToCache,
      HomeDeliverySysaLorCache homeDeliverySysaLorCache, CoroutineDispatcher dispatcher) {
    // newInstance makes no checks of its own and passes the six values straight to the
    // BffDbManager constructor in order.
    return new BffDbManager(database, repository, identificationLevelCache, deliveryToCache, homeDeliverySysaLorCache, dispatcher);
  }
}
