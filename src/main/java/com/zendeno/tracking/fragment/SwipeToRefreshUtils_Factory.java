/*
 * Creates SwipeToRefreshUtils from an application Context and CommonPreferences. get() resolves
 * both providers and forwards them to newInstance, and create() wraps the two providers.
 */
package com.zendeno.tracking.fragment;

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
public final class SwipeToRefreshUtils_Factory implements Factory<SwipeToRefreshUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public SwipeToRefreshUtils_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SwipeToRefreshUtils get() {
    // The context is resolved before the preferences, and each call builds a new utility object.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static SwipeToRefreshUtils_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> preferencesProvider) {
    return new SwipeToRefreshUtils_Factory(contextProvider, preferencesProvider);
  }

  public static SwipeToRefreshUtils newInstance(Context context, CommonPreferences preferences) {
    return new SwipeToRefreshUtils(context, preferences);
  }
}
