/*
 * Provides the general SharedPreferences binding from the application Context through
 * PreferencesModule.providePreferences, and returns the module's result after a non-null check. It
 * has the same shape as the device preferences factory and differs only in the module method it
 * calls; the PreferenceType qualifier keeps the two bindings apart.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "com.zendeno.preferences.PreferenceType",
  "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class PreferencesModule_ProvidePreferencesFactory implements Factory<SharedPreferences> {
  // Held as a Provider, so the Context is looked up only in get(), not at construction.
  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvidePreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Without the component's Singleton caching, repeated get() calls invoke the module each time.
    return providePreferences(contextProvider.get());
  }

  public static PreferencesModule_ProvidePreferencesFactory create(Provider<Context> contextProvider) {
    return new PreferencesModule_ProvidePreferencesFactory(contextProvider);
  }

  public static SharedPreferences providePreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferences(context));
  }
}
