/*
 * Builds DataStoreMigration4, which takes no dependencies. The factory therefore stores no
 * providers, and one shared factory serves every caller, while get() still builds a new migration
 * on each call.
 */
package com.zendeno.common.preferences.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataStoreMigration4_Factory implements Factory<DataStoreMigration4> {
  @Override
  public DataStoreMigration4 get() {
    return newInstance();
  }

  public static DataStoreMigration4_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataStoreMigration4 newInstance() {
    return new DataStoreMigration4();
  }

  /**
   * This class is loaded only on the first create() call, so the single factory is created lazily
   * and once, through class initialization.
   */
  private static final class InstanceHolder {
    private static final DataStoreMigration4_Factory INSTANCE = new DataStoreMigration4_Factory();
  }
}
