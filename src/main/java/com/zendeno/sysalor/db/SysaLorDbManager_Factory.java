/*
 * Supplies SysaLorDbManager instances built around the TrackingDatabase. create stores the
 * database provider, and each get reads it and passes the database to newInstance, which calls the
 * constructor.
 */
package com.zendeno.sysalor.db;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SysaLorDbManager_Factory implements Factory<SysaLorDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public SysaLorDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SysaLorDbManager get() {
    // Nothing is cached here even though the binding is singleton-scoped, so each call returns a
    // new manager.
    return newInstance(databaseProvider.get());
  }

  public static SysaLorDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new SysaLorDbManager_Factory(databaseProvider);
  }

  public static SysaLorDbManager newInstance(TrackingDatabase database) {
    return new SysaLorDbManager(database);
  }
}
