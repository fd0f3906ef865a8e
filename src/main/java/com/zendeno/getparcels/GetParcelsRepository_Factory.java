/*
 * Builds GetParcelsRepository from eight collaborators: plain and encrypted preferences, the event
 * sorter API service, the sender info and returns caches, the tracking syncer, the parcels
 * database manager and the shipment ownership database manager. Dagger obtains the factory through
 * create and then calls get. The get method resolves every provider at that moment and passes the
 * results to newInstance in the constructor's order. The Singleton scope is recorded, so the
 * component keeps a single repository.
 */
package com.zendeno.getparcels;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.getparcels.eventsorter.EventSorterApiService;
import com.zendeno.jsoncache.remoteconfig.ReturnsCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.data.TrackingSyncerWithData;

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
public final class GetParcelsRepository_Factory implements Factory<GetParcelsRepository> {
  // Providers are stored instead of values, so no dependency is created while the graph is being
  // wired. Dependencies are created only when get runs.
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  private final Provider<EventSorterApiService> eventSorterApiServiceProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<ReturnsCache> returnsCacheProvider;

  private final Provider<TrackingSyncerWithData> trackingSyncerProvider;

  // This provider is served by GetParcelsDbManager_Factory, so building the repository also builds
  // or reuses that manager.
  private final Provider<GetParcelsDbManager> dbManagerProvider;

  private final Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider;

  public GetParcelsRepository_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<EventSorterApiService> eventSorterApiServiceProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider,
      Provider<TrackingSyncerWithData> trackingSyncerProvider,
      Provider<GetParcelsDbManager> dbManagerProvider,
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    this.eventSorterApiServiceProvider = eventSorterApiServiceProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.returnsCacheProvider = returnsCacheProvider;
    this.trackingSyncerProvider = trackingSyncerProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.shipmentOwnershipDbManagerProvider = shipmentOwnershipDbManagerProvider;
  }

  @Override
  public GetParcelsRepository get() {
    // Java evaluates these arguments left to right, so the providers resolve in that order. If any
    // provider throws, the build stops before the repository constructor runs.
    return newInstance(preferencesProvider.get(), encryptedPreferencesProvider.get(), eventSorterApiServiceProvider.get(), senderInfoCacheProvider.get(), returnsCacheProvider.get(), trackingSyncerProvider.get(), dbManagerProvider.get(), shipmentOwnershipDbManagerProvider.get());
  }

  // Static entry point that only forwards to the constructor. The call is positional, but all
  // eight parameter types differ, so a reordering between create, the constructor and newInstance
  // fails to compile.
  public static GetParcelsRepository_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<EventSorterApiService> eventSorterApiServiceProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider,
      Provider<TrackingSyncerWithData> trackingSyncerProvider,
      Provider<GetParcelsDbManager> dbManagerProvider,
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider) {
    return new GetParcelsRepository_Factory(preferencesProvider, encryptedPreferencesProvider, eventSorterApiServiceProvider, senderInfoCacheProvider, returnsCacheProvider, trackingSyncerProvider, dbManagerProvider, shipmentOwnershipDbManagerProvider);
  }

  // Builds the repository directly from ready instances, without providers. The get method routes
  // through here, so both paths construct the object the same way.
  public static GetParcelsRepository newInstance(CommonPreferences preferences,
      EncryptedPreferencesRepository encryptedPreferences,
      EventSorterApiService eventSorterApiService, SenderInfoCache senderInfoCache,
      ReturnsCache returnsCache, TrackingSyncerWithData trackingSyncer, GetParcelsDbManager dbManager,
      ShipmentOwnershipDbManager shipmentOwnershipDbManager) {
    return new GetParcelsRepository(preferences, encryptedPreferences, eventSorterApiService, senderInfoCache, returnsCache, trackingSyncer, dbManager, shipmentOwnershipDbManager);
  }
}
