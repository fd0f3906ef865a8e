/*
 * Supplies DeliveryInfoCallback objects to Dagger, building each one from the
 * DeliveryInfoRepository that the held provider returns. create wraps a provider in a factory, get
 * resolves the provider and builds a callback, and newInstance builds a callback from a repository
 * the caller already has.
 */
package com.zendeno.componentcallback.deliveryinfo;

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
public final class DeliveryInfoCallback_Factory implements Factory<DeliveryInfoCallback> {
  private final Provider<DeliveryInfoRepository> repositoryProvider;

  public DeliveryInfoCallback_Factory(Provider<DeliveryInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeliveryInfoCallback get() {
    // The factory caches nothing, so every get builds a fresh callback. Reuse of one instance
    // comes only from the Singleton scope recorded for the component.
    return newInstance(repositoryProvider.get());
  }

  public static DeliveryInfoCallback_Factory create(
      Provider<DeliveryInfoRepository> repositoryProvider) {
    return new DeliveryInfoCallback_Factory(repositoryProvider);
  }

  public static DeliveryInfoCallback newInstance(DeliveryInfoRepository repository) {
    return new DeliveryInfoCallback(repository);
  }
}
