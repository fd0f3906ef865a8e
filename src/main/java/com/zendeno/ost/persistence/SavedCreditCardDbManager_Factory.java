/*
 * Creates SavedCreditCardDbManager around an OstDatabase. The provider passed to the constructor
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
public final class SavedCreditCardDbManager_Factory implements Factory<SavedCreditCardDbManager> {
  private final Provider<OstDatabase> databaseProvider;

  public SavedCreditCardDbManager_Factory(Provider<OstDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SavedCreditCardDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static SavedCreditCardDbManager_Factory create(Provider<OstDatabase> databaseProvider) {
    return new SavedCreditCardDbManager_Factory(databaseProvider);
  }

  public static SavedCreditCardDbManager newInstance(OstDatabase database) {
    return new SavedCreditCardDbManager(database);
  }
}
