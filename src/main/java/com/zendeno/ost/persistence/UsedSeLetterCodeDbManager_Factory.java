/*
 * Creates UsedSeLetterCodeDbManager around an OstDatabase. The provider passed to the constructor
 * or create() is queried on every get(). newInstance() lets callers that already hold a database
 * build the manager directly. No caching happens here despite the singleton scope metadata.
 */
package com.zendeno.ost.persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UsedSeLetterCodeDbManager_Factory implements Factory<UsedSeLetterCodeDbManager> {
  private final Provider<OstDatabase> databaseProvider;

  public UsedSeLetterCodeDbManager_Factory(Provider<OstDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UsedSeLetterCodeDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static UsedSeLetterCodeDbManager_Factory create(Provider<OstDatabase> databaseProvider) {
    return new UsedSeLetterCodeDbManager_Factory(databaseProvider);
  }

  public static UsedSeLetterCodeDbManager newInstance(OstDatabase database) {
    return new UsedSeLetterCodeDbManager(database);
  }
}
