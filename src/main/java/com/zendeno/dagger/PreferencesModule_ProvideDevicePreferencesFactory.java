/*
 * Supplies SharedPreferences for the device preferences binding. get() resolves the application
 * Context, PreferencesModule.provideDevicePreferences turns it into SharedPreferences, and a null
 * result is rejected.
 */
package com.zendeno.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Two qualifiers are listed. PreferenceType separates this SharedPreferences from
 * PreferencesModule_ProvidePreferencesFactory, which has the same type and input.
 * ApplicationContext marks the Context parameter.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "com.zendeno.preferences.PreferenceType",
  "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class PreferencesModule_ProvideDevicePreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideDevicePreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDevicePreferences(contextProvider.get());
  }

  public static PreferencesModule_ProvideDevicePreferencesFactory create(
      Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideDevicePreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideDevicePreferences(Context context) {
    // PreferencesModule is reached through its INSTANCE field, so this factory holds no module
    // object.
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideDevicePreferences(context));
  }
}
