/*
 * Builds an OstPreferencesImpl for Dagger from two providers, one for CommonPreferences and one
 * for SharedPreferences. A caller either stores the providers through create() and then calls
 * get(), or hands ready objects straight to newInstance(). get() only resolves both providers and
 * forwards the results to newInstance(). The scope metadata marks the binding as singleton, but
 * this class keeps no instance itself.
 */
package com.zendeno.ost.common.preferences;

import android.content.SharedPreferences;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstPreferencesImpl_Factory implements Factory<OstPreferencesImpl> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public OstPreferencesImpl_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OstPreferencesImpl get() {
    // Each call asks both providers again and constructs a fresh object, so any reuse of one
    // instance depends on what the providers return.
    return newInstance(commonPreferencesProvider.get(), sharedPreferencesProvider.get());
  }

  public static OstPreferencesImpl_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new OstPreferencesImpl_Factory(commonPreferencesProvider, sharedPreferencesProvider);
  }

  public static OstPreferencesImpl newInstance(CommonPreferences commonPreferences,
      SharedPreferences sharedPreferences) {
    return new OstPreferencesImpl(commonPreferences, sharedPreferences);
  }
}
