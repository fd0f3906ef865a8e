/*
 * Builds RelocateParcelDbManager from a TrackingDatabase taken from the held provider when get()
 * runs. The database is requested only when a manager is actually built. The activity-retained
 * scope metadata lets the component keep one manager per retained scope and give it to the
 * repository through that repository's provider.
 */
package com.zendeno.sydatix.relocate.repository;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class RelocateParcelDbManager_Factory implements Factory<RelocateParcelDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public RelocateParcelDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RelocateParcelDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static RelocateParcelDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new RelocateParcelDbManager_Factory(databaseProvider);
  }

  public static RelocateParcelDbManager newInstance(TrackingDatabase database) {
    return new RelocateParcelDbManager(database);
  }
}
