/*
 * Supplies a SupportSQLiteOpenHelper for shipments data, built by the stored DatabaseModule from
 * an application context and a ShipmentsDatabaseCallback. get() resolves both inputs and calls the
 * static provideShipmentsSQLiteOpenHelper, which null-checks the module's result before returning
 * it.
 */
package com.zendeno.dagger;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zendeno.persistence.shipment.ShipmentsDatabaseCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies the shipments open helper under the BelongsTo qualifier, which keeps it apart from the
 * WelnoNix helper of the same type.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.BelongsTo",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class DatabaseModule_ProvideShipmentsSQLiteOpenHelperFactory implements Factory<SupportSQLiteOpenHelper> {
  // Kept for the factory's lifetime and used on every get(), because the module's helper method is
  // an instance method and cannot be called statically.
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ShipmentsDatabaseCallback> callbackProvider;

  public DatabaseModule_ProvideShipmentsSQLiteOpenHelperFactory(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<ShipmentsDatabaseCallback> callbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public SupportSQLiteOpenHelper get() {
    // Each call reads the context and callback providers once each and invokes the module anew;
    // this class caches nothing, so one helper per Singleton scope depends on the caller holding
    // on to the result.
    return provideShipmentsSQLiteOpenHelper(module, contextProvider.get(), callbackProvider.get());
  }

  public static DatabaseModule_ProvideShipmentsSQLiteOpenHelperFactory create(
      DatabaseModule module, Provider<Context> contextProvider,
      Provider<ShipmentsDatabaseCallback> callbackProvider) {
    // Captures the arguments only; no helper is built yet.
    return new DatabaseModule_ProvideShipmentsSQLiteOpenHelperFactory(module, contextProvider, callbackProvider);
  }

  public static SupportSQLiteOpenHelper provideShipmentsSQLiteOpenHelper(DatabaseModule instance,
      Context context, ShipmentsDatabaseCallback callback) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideShipmentsSQLiteOpenHelper(context, callback));
  }
}
