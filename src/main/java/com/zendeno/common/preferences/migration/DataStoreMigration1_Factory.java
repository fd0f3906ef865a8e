/*
 * Builds DataStoreMigration1 objects from the application Context: the factory stores a Context
 * provider, and get() reads one Context from it and passes it to newInstance(), which calls the
 * constructor. create() wraps a provider into a new factory.
 */
package com.zendeno.common.preferences.migration;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DataStoreMigration1_Factory implements Factory<DataStoreMigration1> {
  private final Provider<Context> contextProvider;

  public DataStoreMigration1_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreMigration1 get() {
    // Nothing is cached, so every call yields a new migration object.
    return newInstance(contextProvider.get());
  }

  public static DataStoreMigration1_Factory create(Provider<Context> contextProvider) {
    return new DataStoreMigration1_Factory(contextProvider);
  }

  public static DataStoreMigration1 newInstance(Context context) {
    return new DataStoreMigration1(context);
  }
}
