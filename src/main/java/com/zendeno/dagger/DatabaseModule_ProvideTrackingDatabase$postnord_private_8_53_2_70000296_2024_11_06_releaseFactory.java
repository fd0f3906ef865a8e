/*
 * Supplies the TrackingDatabase by handing an open helper to the stored DatabaseModule, which
 * builds the database from it. get() resolves the helper provider and passes it, with the module,
 * to the static provide method, which null-checks the result. The module and the helper provider
 * are the only inputs; no context or callback is taken here.
 */
package com.zendeno.dagger;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds the tracking database on top of the helper qualified as WelnoNix, not the shipments
 * helper.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.WelnoNix")
@DaggerGenerated
public final class DatabaseModule_ProvideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory implements Factory<TrackingDatabase> {
  private final DatabaseModule module;

  /**
   * Read on every get(); the helper it yields is the only value given to the module besides the
   * module itself.
   */
  private final Provider<SupportSQLiteOpenHelper> helperProvider;

  public DatabaseModule_ProvideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory(
      DatabaseModule module, Provider<SupportSQLiteOpenHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public TrackingDatabase get() {
    // A new call to the module happens on each get(), since this class stores no built database.
    return provideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_release(module, helperProvider.get());
  }

  public static DatabaseModule_ProvideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory create(
      DatabaseModule module, Provider<SupportSQLiteOpenHelper> helperProvider) {
    return new DatabaseModule_ProvideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory(module, helperProvider);
  }

  public static TrackingDatabase provideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_release(
      DatabaseModule instance, SupportSQLiteOpenHelper helper) {
    // Throws NullPointerException when the module returns null, so a missing database is reported
    // at this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingDatabase$postnord_private_8_53_2_70000296_2024_11_06_release(helper));
  }
}
