/*
 * Builds InitPaymentRepository objects for Dagger from a provider of OstApiService. The component
 * passes the provider in through create, and each get call pulls one service and hands it to
 * newInstance, which runs the repository constructor.
 */
package com.zendeno.ost.checkoutflow;

import com.zendeno.ost.api.OstApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InitPaymentRepository_Factory implements Factory<InitPaymentRepository> {
  private final Provider<OstApiService> serviceProvider;

  public InitPaymentRepository_Factory(Provider<OstApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public InitPaymentRepository get() {
    // A new repository comes back on every call, because the singleton scope named in the
    // annotation is only recorded and is not applied inside this class.
    return newInstance(serviceProvider.get());
  }

  public static InitPaymentRepository_Factory create(Provider<OstApiService> serviceProvider) {
    return new InitPaymentRepository_Factory(serviceProvider);
  }

  public static InitPaymentRepository newInstance(OstApiService service) {
    return new InitPaymentRepository(service);
  }
}
