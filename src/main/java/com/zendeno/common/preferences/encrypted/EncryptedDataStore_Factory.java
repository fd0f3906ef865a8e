/*
 * Builds EncryptedDataStore from three dependencies: the application Context, the GlobalApiState
 * and an EncryptedDataStoreMigration. get() pulls one value from each stored provider and hands
 * them to newInstance() in that fixed order, and newInstance() calls the constructor. create()
 * wraps the providers into a factory, and newInstance() builds a store from values that are
 * already available.
 */
package com.zendeno.common.preferences.encrypted;

import android.content.Context;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class EncryptedDataStore_Factory implements Factory<EncryptedDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<GlobalApiState> globalApiStateProvider;

  /**
   * The migration is a separate dependency, so the store receives it already built and does not
   * construct one from the Context here.
   */
  private final Provider<EncryptedDataStoreMigration> migrationProvider;

  public EncryptedDataStore_Factory(Provider<Context> contextProvider,
      Provider<GlobalApiState> globalApiStateProvider,
      Provider<EncryptedDataStoreMigration> migrationProvider) {
    this.contextProvider = contextProvider;
    this.globalApiStateProvider = globalApiStateProvider;
    this.migrationProvider = migrationProvider;
  }

  @Override
  public EncryptedDataStore get() {
    // Each call asks all three providers again and constructs a new store.
    return newInstance(contextProvider.get(), globalApiStateProvider.get(), migrationProvider.get());
  }

  public static EncryptedDataStore_Factory create(Provider<Context> contextProvider,
      Provider<GlobalApiState> globalApiStateProvider,
      Provider<EncryptedDataStoreMigration> migrationProvider) {
    return new EncryptedDataStore_Factory(contextProvider, globalApiStateProvider, migrationProvider);
  }

  public static EncryptedDataStore newInstance(Context context, GlobalApiState globalApiState,
      EncryptedDataStoreMigration migration) {
    return new EncryptedDataStore(context, globalApiState, migration);
  }
}
