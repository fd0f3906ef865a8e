/*
 * Builds DeliveryInfoRepository objects for Dagger from three dependencies: a TrackingDatabase, a
 * ServicePointDbManager and a FeatureToggleRepository. Each dependency comes from its own provider
 * held in a final field. get resolves all three and passes them to newInstance, which calls the
 * constructor. create is the static route to a factory when only providers are at hand.
 */
package com.zendeno.componentcallback.deliveryinfo;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.ServicePointDbManager;
import com.zendeno.persistence.TrackingDatabase;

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
public final class DeliveryInfoRepository_Factory implements Factory<DeliveryInfoRepository> {
  // The three providers are fixed at construction and never replaced. Each get call reads every
  // one of them once.
  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<ServicePointDbManager> managerProvider;

  private final Provider<FeatureToggleRepository> repositoryProvider;

  public DeliveryInfoRepository_Factory(Provider<TrackingDatabase> databaseProvider,
      Provider<ServicePointDbManager> managerProvider,
      Provider<FeatureToggleRepository> repositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeliveryInfoRepository get() {
    // The providers are read in constructor-argument order: database, then manager, then feature
    // toggles. Each has a distinct type, so a swapped order fails to compile rather than passing
    // the wrong object.
    return newInstance(databaseProvider.get(), managerProvider.get(), repositoryProvider.get());
  }

  public static DeliveryInfoRepository_Factory create(Provider<TrackingDatabase> databaseProvider,
      Provider<ServicePointDbManager> managerProvider,
      Provider<FeatureToggleRepository> repositoryProvider) {
    return new DeliveryInfoRepository_Factory(databaseProvider, managerProvider, repositoryProvider);
  }

  public static DeliveryInfoRepository newInstance(TrackingDatabase database,
      ServicePointDbManager manager, FeatureToggleRepository repository) {
    return new DeliveryInfoRepository(database, manager, repository);
  }
}
