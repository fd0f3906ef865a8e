/*
 * Creates CustomsDbManager around the app's TrackingDatabase. The factory keeps a database
 * provider, and each get fetches the database and passes it to newInstance, which calls the
 * constructor. The resulting manager type is an input to both the repository and syncer repository
 * factories.
 */
package com.zendeno.customs.repositories;

import com.zendeno.persistence.TrackingDatabase;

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
public final class CustomsDbManager_Factory implements Factory<CustomsDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public CustomsDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CustomsDbManager get() {
    // This call does no caching, so the Singleton metadata takes effect only through the
    // component's scoping.
    return newInstance(databaseProvider.get());
  }

  public static CustomsDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new CustomsDbManager_Factory(databaseProvider);
  }

  public static CustomsDbManager newInstance(TrackingDatabase database) {
    return new CustomsDbManager(database);
  }
}
