/*
 * Supplies SharedPreferences by passing a Context to
 * OstModule.INSTANCE.providePreferences$ost_release. get() resolves the context and leaves the
 * call to the static method.
 */
package com.zendeno.ost.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The QualifierMetadata records the ApplicationContext qualifier used by this binding's Context
 * dependency; the Singleton scope is metadata only, since get() caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstModule_ProvidePreferences$ost_releaseFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public OstModule_ProvidePreferences$ost_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences$ost_release(contextProvider.get());
  }

  public static OstModule_ProvidePreferences$ost_releaseFactory create(
      Provider<Context> contextProvider) {
    return new OstModule_ProvidePreferences$ost_releaseFactory(contextProvider);
  }

  public static SharedPreferences providePreferences$ost_release(Context context) {
    // A null from the module becomes a NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(OstModule.INSTANCE.providePreferences$ost_release(context));
  }
}
