/*
 * Produces FlexShipmentInfoRepositoryImpl for a Dagger component from a FlexRepository provider
 * and a FlexDbManager provider. The providers are kept unchanged from construction. get() reads
 * both, FlexRepository first, and forwards them through newInstance() to the constructor,
 * returning a new object on every call. Whether the app sees one shared instance depends on the
 * component honouring the Singleton scope metadata.
 */
package com.zendeno.repositories;

import com.zendeno.flex.repositories.FlexDbManager;
import com.zendeno.flex.repositories.FlexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlexShipmentInfoRepositoryImpl_Factory implements Factory<FlexShipmentInfoRepositoryImpl> {
  private final Provider<FlexRepository> flexRepositoryProvider;

  private final Provider<FlexDbManager> flexDbManagerProvider;

  public FlexShipmentInfoRepositoryImpl_Factory(Provider<FlexRepository> flexRepositoryProvider,
      Provider<FlexDbManager> flexDbManagerProvider) {
    this.flexRepositoryProvider = flexRepositoryProvider;
    this.flexDbManagerProvider = flexDbManagerProvider;
  }

  @Override
  public FlexShipmentInfoRepositoryImpl get() {
    return newInstance(flexRepositoryProvider.get(), flexDbManagerProvider.get());
  }

  public static FlexShipmentInfoRepositoryImpl_Factory create(
      Provider<FlexRepository> flexRepositoryProvider,
      Provider<FlexDbManager> flexDbManagerProvider) {
    // create() is equivalent to calling the public constructor with the same two providers.
    return new FlexShipmentInfoRepositoryImpl_Factory(flexRepositoryProvider, flexDbManagerProvider);
  }

  public static FlexShipmentInfoRepositoryImpl newInstance(FlexRepository flexRepository,
      FlexDbManager flexDbManager) {
    return new FlexShipmentInfoRepositoryImpl(flexRepository, flexDbManager);
  }
}
