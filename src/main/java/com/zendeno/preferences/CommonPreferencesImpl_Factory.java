/*
 * Creates CommonPreferencesImpl from an application Context and two SharedPreferences instances;
 * get() resolves all three providers on each call and passes them by position to newInstance.
 */
package com.zendeno.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zendeno.preferences.PreferenceType"
})
@DaggerGenerated
public final class CommonPreferencesImpl_Factory implements Factory<CommonPreferencesImpl> {
  private final Provider<Context> contextProvider;

  // preferencesProvider and otherPreferencesProvider have the same type, so the compiler cannot
  // catch them being swapped; callers of the constructor and of create must keep this order.
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SharedPreferences> otherPreferencesProvider;

  public CommonPreferencesImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences> otherPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.otherPreferencesProvider = otherPreferencesProvider;
  }

  @Override
  public CommonPreferencesImpl get() {
    // The second and third arguments follow the field order, so the first SharedPreferences goes
    // to the preferences parameter and the other to otherPreferences; reordering them here would
    // hand each store to the wrong parameter without any error.
    return newInstance(contextProvider.get(), preferencesProvider.get(), otherPreferencesProvider.get());
  }

  public static CommonPreferencesImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences> otherPreferencesProvider) {
    return new CommonPreferencesImpl_Factory(contextProvider, preferencesProvider, otherPreferencesProvider);
  }

  public static CommonPreferencesImpl newInstance(Context context, SharedPreferences preferences,
      SharedPreferences otherPreferences) {
    return new CommonPreferencesImpl(context, preferences, otherPreferences);
  }
}
