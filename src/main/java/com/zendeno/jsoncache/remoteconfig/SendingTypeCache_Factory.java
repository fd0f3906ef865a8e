/*
 * Dagger-generated factory that builds SendingTypeCache from a CommonPreferences supplied by a
 * provider given at construction. get() fetches the preferences and passes them through
 * newInstance() to the SendingTypeCache constructor.
 */
package com.zendeno.jsoncache.remoteconfig;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SendingTypeCache_Factory implements Factory<SendingTypeCache> {
  private final Provider<CommonPreferences> preferencesProvider;

  public SendingTypeCache_Factory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SendingTypeCache get() {
    // The provider is asked again on every get(), so this factory does not decide whether the same
    // preferences object is reused.
    return newInstance(preferencesProvider.get());
  }

  /**
   * Each create() call returns a new factory, since the factory keeps the given provider in its
   * field.
   */
  public static SendingTypeCache_Factory create(Provider<CommonPreferences> preferencesProvider) {
    return new SendingTypeCache_Factory(preferencesProvider);
  }

  public static SendingTypeCache newInstance(CommonPreferences preferences) {
    return new SendingTypeCache(preferences);
  }
}
