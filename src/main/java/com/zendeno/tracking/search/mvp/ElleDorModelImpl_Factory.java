/*
 * Assembles ElleDorModelImpl from nine dependencies: a coroutine scope, three state holders, the
 * refresh, tracking and search repositories, and two remote-config caches. The constructor and
 * create store one provider per dependency. get() resolves all nine in a fixed order and hands the
 * results to newInstance, which calls the model constructor. Nothing is cached here, so every
 * get() resolves each provider again and produces a separate model.
 */
package com.zendeno.tracking.search.mvp;

import com.zendeno.jsoncache.remoteconfig.ReturnsCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.syncer.RefreshRepository;
import com.zendeno.tracking.common.repository.TrackingListStateHolder;
import com.zendeno.tracking.common.repository.TrackingTabStateHolder;
import com.zendeno.tracking.repository.TrackingRepository;
import com.zendeno.tracking.search.repository.ElleDorRepository;
import com.zendeno.tracking.search.state.ElleDorStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Metadata only: records the activity scope and the ApplicationScope qualifier used among the
 * injected dependencies; a binding carrying that qualifier must exist in the component, or the
 * graph fails to build.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElleDorModelImpl_Factory implements Factory<ElleDorModelImpl> {
  // Supplies the CoroutineScope handed to the model; this factory never uses the scope itself.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ElleDorStateHolder> stateHolderProvider;

  private final Provider<TrackingListStateHolder> listStateHolderProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<TrackingRepository> trackingRepositoryProvider;

  private final Provider<ElleDorRepository> searchRepositoryProvider;

  private final Provider<TrackingTabStateHolder> tabStateHolderProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<ReturnsCache> returnsCacheProvider;

  // Stores providers only; nothing is resolved until get(), so building the factory never triggers
  // creation of any dependency.
  public ElleDorModelImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<ElleDorStateHolder> stateHolderProvider,
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<ElleDorRepository> searchRepositoryProvider,
      Provider<TrackingTabStateHolder> tabStateHolderProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider) {
    this.scopeProvider = scopeProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.listStateHolderProvider = listStateHolderProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.tabStateHolderProvider = tabStateHolderProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.returnsCacheProvider = returnsCacheProvider;
  }

  @Override
  public ElleDorModelImpl get() {
    // Providers are resolved left to right in declaration order, because Java evaluates arguments
    // that way, so any creation side effects happen in that order. If one provider throws, no
    // model is built and the objects already resolved are dropped.
    return newInstance(scopeProvider.get(), stateHolderProvider.get(), listStateHolderProvider.get(), refreshRepositoryProvider.get(), trackingRepositoryProvider.get(), searchRepositoryProvider.get(), tabStateHolderProvider.get(), senderInfoCacheProvider.get(), returnsCacheProvider.get());
  }

  // Static counterpart of the constructor, taking the same nine providers in the same order.
  public static ElleDorModelImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<ElleDorStateHolder> stateHolderProvider,
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<ElleDorRepository> searchRepositoryProvider,
      Provider<TrackingTabStateHolder> tabStateHolderProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider) {
    return new ElleDorModelImpl_Factory(scopeProvider, stateHolderProvider, listStateHolderProvider, refreshRepositoryProvider, trackingRepositoryProvider, searchRepositoryProvider, tabStateHolderProvider, senderInfoCacheProvider, returnsCacheProvider);
  }

  // Parameter order must match the ElleDorModelImpl constructor exactly. Several parameters
  // have distinct state-holder types, so a swap that reorders them fails to compile rather than
  // silently mixing them up.
  public static ElleDorModelImpl newInstance(CoroutineScope scope,
      ElleDorStateHolder stateHolder, TrackingListStateHolder listStateHolder,
      RefreshRepository refreshRepository, TrackingRepository trackingRepository,
      ElleDorRepository searchRepository, TrackingTabStateHolder tabStateHolder,
      SenderInfoCache senderInfoCache, ReturnsCache returnsCache) {
    return new ElleDorModelImpl(scope, stateHolder, listStateHolder, refreshRepository, trackingRepository, searchRepository, tabStateHolder, senderInfoCache, returnsCache);
  }
}
