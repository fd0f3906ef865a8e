/*
 * Dagger-generated factory that builds DeliveryToCache from a CommonPreferences and a Context. It
 * reads both from the providers passed to its constructor. On every get(), it pulls one value from
 * each provider and passes them to newInstance(), which calls the DeliveryToCache constructor.
 */
package com.zendeno.jsoncache.remoteconfig;

import android.content.Context;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeliveryToCache_Factory implements Factory<DeliveryToCache> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public DeliveryToCache_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeliveryToCache get() {
    // Both providers are queried anew on each call, so whether the same preferences or context
    // object comes back depends on the providers, not on this factory.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  /**
   * create() returns a new factory on every call because the factory stores the given providers,
   * unlike the argument-free factories that share one holder instance.
   */
  public static DeliveryToCache_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    return new DeliveryToCache_Factory(preferencesProvider, contextProvider);
  }

  public static DeliveryToCache newInstance(CommonPreferences preferences, Context context) {
    return new DeliveryToCache(preferences, context);
  }
}
