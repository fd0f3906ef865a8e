/*
 * Supplies a SupportSQLiteOpenHelper built by the stored DatabaseModule from an application
 * context and a TrackingDatabaseCallback. get() resolves the context and callback and hands them,
 * with the module, to the static provideTrackingSQLiteOpenHelper, whose null check guards the
 * result. The Singleton scope is only recorded metadata; this class builds nothing ahead of time
 * and keeps no built helper.
 */
package com.zendeno.dagger;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zendeno.persistence.tracking.TrackingDatabaseCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies the WelnoNix-qualified open helper that the tracking database factory consumes.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.WelnoNix",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class DatabaseModule_ProvideTrackingSQLiteOpenHelperFactory implements Factory<SupportSQLiteOpenHelper> {
  // Held as an instance because the module's helper method is not static; the same module serves
  // every call.
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TrackingDatabaseCallback> callbackProvider;

  public DatabaseModule_ProvideTrackingSQLiteOpenHelperFactory(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<TrackingDatabaseCallback> callbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public SupportSQLiteOpenHelper get() {
    // Context first, then callback, each resolved once per call before the module builds the
    // helper.
    return provideTrackingSQLiteOpenHelper(module, contextProvider.get(), callbackProvider.get());
  }

  public static DatabaseModule_ProvideTrackingSQLiteOpenHelperFactory create(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<TrackingDatabaseCallback> callbackProvider) {
    // Only captures the module and providers; resolution waits for get().
    return new DatabaseModule_ProvideTrackingSQLiteOpenHelperFactory(module, contextProvider, callbackProvider);
  }

  public static SupportSQLiteOpenHelper provideTrackingSQLiteOpenHelper(DatabaseModule instance,
      Context context, TrackingDatabaseCallback callback) {
    // A null from the module becomes a NullPointerException here, so the tracking database factory
    // never receives a null helper from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingSQLiteOpenHelper(context, callback));
  }
}
