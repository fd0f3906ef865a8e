/*
 * Builds ElleDorRepository around an ElleDorDbManager: get() pulls a manager from the provider,
 * and newInstance passes it to the repository constructor. No instance is kept here, so every
 * get() creates a new repository and asks the provider for a manager again.
 */
package com.zendeno.tracking.search.repository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElleDorRepository_Factory implements Factory<ElleDorRepository> {
  // Source of the only dependency the repository takes.
  private final Provider<ElleDorDbManager> dbManagerProvider;

  public ElleDorRepository_Factory(Provider<ElleDorDbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public ElleDorRepository get() {
    return newInstance(dbManagerProvider.get());
  }

  public static ElleDorRepository_Factory create(
      Provider<ElleDorDbManager> dbManagerProvider) {
    return new ElleDorRepository_Factory(dbManagerProvider);
  }

  public static ElleDorRepository newInstance(ElleDorDbManager dbManager) {
    return new ElleDorRepository(dbManager);
  }
}
