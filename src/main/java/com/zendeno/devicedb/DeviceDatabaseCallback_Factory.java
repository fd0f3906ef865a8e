/*
 * Builds DeviceDatabaseCallback instances for Dagger, handing each one a lazy handle to the SQLite
 * open helper rather than the helper itself. get() wraps the stored provider in DoubleCheck.lazy,
 * so the helper is not resolved until the callback first asks for it, and then only once for that
 * callback.
 */
package com.zendeno.devicedb;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class DeviceDatabaseCallback_Factory implements Factory<DeviceDatabaseCallback> {
  private final Provider<SupportSQLiteOpenHelper> openHelperProvider;

  public DeviceDatabaseCallback_Factory(
      Provider<SupportSQLiteOpenHelper> openHelperProvider) {
    this.openHelperProvider = openHelperProvider;
  }

  @Override
  public DeviceDatabaseCallback get() {
    // A new Lazy is made on every call, so two callbacks built here would each resolve the helper
    // on their own.
    return newInstance(DoubleCheck.lazy(openHelperProvider));
  }

  public static DeviceDatabaseCallback_Factory create(
      Provider<SupportSQLiteOpenHelper> openHelperProvider) {
    return new DeviceDatabaseCallback_Factory(openHelperProvider);
  }

  public static DeviceDatabaseCallback newInstance(Lazy<SupportSQLiteOpenHelper> openHelper) {
    return new DeviceDatabaseCallback(openHelper);
  }
}
