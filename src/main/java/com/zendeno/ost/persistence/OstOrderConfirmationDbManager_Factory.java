/*
 * Creates OstOrderConfirmationDbManager from an OstDatabase provider. The constructor or create()
 * stores the provider, and each get() asks it for the database and passes it to newInstance(). The
 * factory caches nothing, so the component has to apply the recorded singleton scope.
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
public final class OstOrderConfirmationDbManager_Factory implements Factory<OstOrderConfirmationDbManager> {
  private final Provider<OstDatabase> databaseProvider;

  public OstOrderConfirmationDbManager_Factory(Provider<OstDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OstOrderConfirmationDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static OstOrderConfirmationDbManager_Factory create(
      Provider<OstDatabase> databaseProvider) {
    return new OstOrderConfirmationDbManager_Factory(databaseProvider);
  }

  public static OstOrderConfirmationDbManager newInstance(OstDatabase database) {
    return new OstOrderConfirmationDbManager(database);
  }
}
