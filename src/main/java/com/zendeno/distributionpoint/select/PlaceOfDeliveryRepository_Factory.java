/*
 * Dagger factory for PlaceOfDeliveryRepository, built from the distribution point API service and
 * the feature toggle repository. get() pulls both from their providers and builds a new repository
 * each time; the singleton scope recorded on the class marks the binding for caching by the
 * component, so callers share one instance. The static create and newInstance methods let wiring
 * code build the factory or the repository directly.
 */
package com.zendeno.distributionpoint.select;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.api.DistributionPointApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlaceOfDeliveryRepository_Factory implements Factory<PlaceOfDeliveryRepository> {
  private final Provider<DistributionPointApiService> serviceProvider;

  private final Provider<FeatureToggleRepository> featureToggleProvider;

  public PlaceOfDeliveryRepository_Factory(Provider<DistributionPointApiService> serviceProvider,
      Provider<FeatureToggleRepository> featureToggleProvider) {
    this.serviceProvider = serviceProvider;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public PlaceOfDeliveryRepository get() {
    // The service is resolved before the feature toggle repository, matching the constructor's
    // argument order.
    return newInstance(serviceProvider.get(), featureToggleProvider.get());
  }

  public static PlaceOfDeliveryRepository_Factory create(
      Provider<DistributionPointApiService> serviceProvider,
      Provider<FeatureToggleRepository> featureToggleProvider) {
    return new PlaceOfDeliveryRepository_Factory(serviceProvider, featureToggleProvider);
  }

  public static PlaceOfDeliveryRepository newInstance(DistributionPointApiService service,
      FeatureToggleRepository featureToggleRepository) {
    return new PlaceOfDeliveryRepository(service, featureToggleRepository);
  }
}
