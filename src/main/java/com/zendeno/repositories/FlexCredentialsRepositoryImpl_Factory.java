/*
 * Assembles FlexCredentialsRepositoryImpl from five providers: a Context, a SenderInfoCache, a
 * FlexCredentialsDbManager, an EncryptedPreferencesRepository and a ShipmentOwnershipRepository.
 * The qualifier metadata marks the Context as the application context, so the component has to
 * supply that qualified binding. get() resolves the five providers and passes the results to
 * newInstance(), which calls the constructor with them in the same order.
 */
package com.zendeno.repositories;

import android.content.Context;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FlexCredentialsRepositoryImpl_Factory implements Factory<FlexCredentialsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  /**
   * In this package, FlexCredentialsDbManager_Factory builds the manager from a TrackingDatabase,
   * and ShipmentOwnershipRepository_Factory builds the repository held in the provider below from
   * a ShipmentOwnershipDbManager.
   */
  private final Provider<FlexCredentialsDbManager> dbManagerProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  private final Provider<ShipmentOwnershipRepository> shipmentOwnershipRepositoryProvider;

  public FlexCredentialsRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<FlexCredentialsDbManager> dbManagerProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<ShipmentOwnershipRepository> shipmentOwnershipRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    this.shipmentOwnershipRepositoryProvider = shipmentOwnershipRepositoryProvider;
  }

  @Override
  public FlexCredentialsRepositoryImpl get() {
    // Dependencies are resolved left to right, Context first and ShipmentOwnershipRepository last.
    // If any provider throws, no repository is built.
    return newInstance(contextProvider.get(), senderInfoCacheProvider.get(), dbManagerProvider.get(), encryptedPreferencesProvider.get(), shipmentOwnershipRepositoryProvider.get());
  }

  public static FlexCredentialsRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<FlexCredentialsDbManager> dbManagerProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<ShipmentOwnershipRepository> shipmentOwnershipRepositoryProvider) {
    return new FlexCredentialsRepositoryImpl_Factory(contextProvider, senderInfoCacheProvider, dbManagerProvider, encryptedPreferencesProvider, shipmentOwnershipRepositoryProvider);
  }

  public static FlexCredentialsRepositoryImpl newInstance(Context context,
      SenderInfoCache senderInfoCache, FlexCredentialsDbManager dbManager,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      ShipmentOwnershipRepository shipmentOwnershipRepository) {
    // Arguments reach the constructor unchanged and in parameter order. No dependency is checked
    // or wrapped on the way.
    return new FlexCredentialsRepositoryImpl(context, senderInfoCache, dbManager, encryptedPreferencesRepository, shipmentOwnershipRepository);
  }
}
