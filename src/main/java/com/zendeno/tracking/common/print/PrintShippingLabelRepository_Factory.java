/*
 * Creates the shipping label repository from the API service, making the repository the next link
 * in the chain from Retrofit to the view model.
 */
package com.zendeno.tracking.common.print;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PrintShippingLabelRepository_Factory implements Factory<PrintShippingLabelRepository> {
  private final Provider<PrintShippingLabelApiService> serviceProvider;

  public PrintShippingLabelRepository_Factory(Provider<PrintShippingLabelApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PrintShippingLabelRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static PrintShippingLabelRepository_Factory create(
      Provider<PrintShippingLabelApiService> serviceProvider) {
    return new PrintShippingLabelRepository_Factory(serviceProvider);
  }

  /**
   * Passes the service to the constructor; the factory caches nothing, so each call yields a new
   * repository.
   */
  public static PrintShippingLabelRepository newInstance(PrintShippingLabelApiService service) {
    return new PrintShippingLabelRepository(service);
  }
}
