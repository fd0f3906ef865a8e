/*
 * Supplies the DeviceDatabase by asking a DatabaseModule instance to build it from an application
 * context and a DeviceDatabaseCallback. Unlike the dispatcher factories, the module here is an
 * object passed in at construction and kept for every call, because its provide method is an
 * instance method. The Singleton scope is only recorded in the annotation; this class calls the
 * module again on every get().
 */
package com.zendeno.dagger;

import android.content.Context;

import com.zendeno.devicedb.DeviceDatabase;
import com.zendeno.devicedb.DeviceDatabaseCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideDeviceDatabaseFactory implements Factory<DeviceDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceDatabaseCallback> callbackProvider;

  public DatabaseModule_ProvideDeviceDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DeviceDatabaseCallback> callbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public DeviceDatabase get() {
    // The context is resolved before the callback, each once per call, and only then is the module
    // invoked.
    return provideDeviceDatabase(module, contextProvider.get(), callbackProvider.get());
  }

  /**
   * Stores the module and providers without resolving anything.
   */
  public static DatabaseModule_ProvideDeviceDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DeviceDatabaseCallback> callbackProvider) {
    return new DatabaseModule_ProvideDeviceDatabaseFactory(module, contextProvider, callbackProvider);
  }

  public static DeviceDatabase provideDeviceDatabase(DatabaseModule instance, Context context,
      DeviceDatabaseCallback callback) {
    // A null return from the module raises NullPointerException instead of injecting a null
    // database.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDatabase(context, callback));
  }
}
