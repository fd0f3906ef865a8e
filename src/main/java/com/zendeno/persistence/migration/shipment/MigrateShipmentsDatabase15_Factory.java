/*
 * Creates MigrateShipmentsDatabase15 objects for Dagger, each given the ZendeNoJobStarter that its
 * provider returns. The component calls create with that provider, then get for each migration it
 * needs. No scope is recorded above, so each get builds a new migration.
 */
package com.zendeno.persistence.migration.shipment;

import com.zendeno.work.ZendeNoJobStarter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigrateShipmentsDatabase15_Factory implements Factory<MigrateShipmentsDatabase15> {
  // The job starter is resolved at each get rather than when the factory is constructed.
  private final Provider<ZendeNoJobStarter> jobStarterProvider;

  public MigrateShipmentsDatabase15_Factory(Provider<ZendeNoJobStarter> jobStarterProvider) {
    this.jobStarterProvider = jobStarterProvider;
  }

  @Override
  public MigrateShipmentsDatabase15 get() {
    return newInstance(jobStarterProvider.get());
  }

  public static MigrateShipmentsDatabase15_Factory create(
      Provider<ZendeNoJobStarter> jobStarterProvider) {
    return new MigrateShipmentsDatabase15_Factory(jobStarterProvider);
  }

  // Builds the migration from a job starter the caller already has.
  public static MigrateShipmentsDatabase15 newInstance(ZendeNoJobStarter jobStarter) {
    return new MigrateShipmentsDatabase15(jobStarter);
  }
}
