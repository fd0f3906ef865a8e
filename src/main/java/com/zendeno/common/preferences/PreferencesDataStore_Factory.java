/*
 * Builds PreferencesDataStore from the application Context and four migration objects. The
 * constructor stores five providers. get() pulls one value from each, in the order context and
 * then migrations 1 to 4, and passes them to newInstance(), which calls the constructor in that
 * same order. create() is the static entry that wraps the providers, and newInstance() builds a
 * store from values that are already available, without any providers.
 */
package com.zendeno.common.preferences;

import android.content.Context;

import com.zendeno.common.preferences.migration.DataStoreMigration1;
import com.zendeno.common.preferences.migration.DataStoreMigration2;
import com.zendeno.common.preferences.migration.DataStoreMigration3;
import com.zendeno.common.preferences.migration.DataStoreMigration4;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata records a singleton scope and states that the Context comes from the binding
 * qualified as the application context, not from an activity.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferencesDataStore_Factory implements Factory<PreferencesDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreMigration1> migration1Provider;

  private final Provider<DataStoreMigration2> migration2Provider;

  private final Provider<DataStoreMigration3> migration3Provider;

  private final Provider<DataStoreMigration4> migration4Provider;

  public PreferencesDataStore_Factory(Provider<Context> contextProvider,
      Provider<DataStoreMigration1> migration1Provider,
      Provider<DataStoreMigration2> migration2Provider,
      Provider<DataStoreMigration3> migration3Provider,
      Provider<DataStoreMigration4> migration4Provider) {
    this.contextProvider = contextProvider;
    this.migration1Provider = migration1Provider;
    this.migration2Provider = migration2Provider;
    this.migration3Provider = migration3Provider;
    this.migration4Provider = migration4Provider;
  }

  @Override
  public PreferencesDataStore get() {
    // The factory caches nothing: each get() asks every provider again and builds a new store. A
    // single shared store therefore depends on the singleton scope applied to this binding.
    return newInstance(contextProvider.get(), migration1Provider.get(), migration2Provider.get(), migration3Provider.get(), migration4Provider.get());
  }

  public static PreferencesDataStore_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreMigration1> migration1Provider,
      Provider<DataStoreMigration2> migration2Provider,
      Provider<DataStoreMigration3> migration3Provider,
      Provider<DataStoreMigration4> migration4Provider) {
    return new PreferencesDataStore_Factory(contextProvider, migration1Provider, migration2Provider, migration3Provider, migration4Provider);
  }

  public static PreferencesDataStore newInstance(Context context,
      DataStoreMigration1 migration1, DataStoreMigration2 migration2,
      DataStoreMigration3 migration3, DataStoreMigration4 migration4) {
    return new PreferencesDataStore(context, migration1, migration2, migration3, migration4);
  }
}
