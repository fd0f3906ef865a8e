/*
 * Creates a GetParcelsDbManager from a TrackingDatabase fetched from its provider each time get
 * runs. The Singleton scope is recorded for the component, which keeps one manager. The get method
 * itself builds a new manager on every call.
 */
package com.zendeno.getparcels;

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
public final class GetParcelsDbManager_Factory implements Factory<GetParcelsDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public GetParcelsDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GetParcelsDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static GetParcelsDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new GetParcelsDbManager_Factory(databaseProvider);
  }

  public static GetParcelsDbManager newInstance(TrackingDatabase database) {
    return new GetParcelsDbManager(database);
  }
}
