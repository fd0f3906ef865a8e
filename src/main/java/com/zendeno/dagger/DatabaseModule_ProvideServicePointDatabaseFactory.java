/*
 * Supplies the ServicePointsDatabase through the stored DatabaseModule, which builds it from an
 * application context and a ServicePointDatabaseCallback. get() resolves the two providers and
 * passes their values, with the module, to the static provideServicePointDatabase, whose null
 * check guards the result. This class keeps no built database; it asks the module on every get(),
 * and the Singleton scope appears only as recorded metadata.
 */
package com.zendeno.dagger;

import android.content.Context;

import com.melsanor.servicepointdb.ServicePointDatabaseCallback;
import com.zendeno.servicepointdb.ServicePointsDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideServicePointDatabaseFactory implements Factory<ServicePointsDatabase> {
  /**
   * Shared with the other database factories' pattern: the module is an instance because its
   * provide methods are instance methods.
   */
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ServicePointDatabaseCallback> callbackProvider;

  public DatabaseModule_ProvideServicePointDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<ServicePointDatabaseCallback> callbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public ServicePointsDatabase get() {
    // The context is read first, then the callback, each once per call.
    return provideServicePointDatabase(module, contextProvider.get(), callbackProvider.get());
  }

  public static DatabaseModule_ProvideServicePointDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<ServicePointDatabaseCallback> callbackProvider) {
    return new DatabaseModule_ProvideServicePointDatabaseFactory(module, contextProvider, callbackProvider);
  }

  public static ServicePointsDatabase provideServicePointDatabase(DatabaseModule instance,
      Context context, ServicePointDatabaseCallback callback) {
    // If the module returns null, NullPointerException is thrown here rather than passing null to
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideServicePointDatabase(context, callback));
  }
}
