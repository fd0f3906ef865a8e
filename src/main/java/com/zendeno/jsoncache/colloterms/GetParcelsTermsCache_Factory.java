/*
 * Builds GetParcelsTermsCache from the application context alone. get() reads the context provider
 * and hands the value to newInstance, which calls the constructor.
 */
package com.zendeno.jsoncache.colloterms;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only metadata here: this factory keeps no instance, so reuse depends on
 * how the component wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetParcelsTermsCache_Factory implements Factory<GetParcelsTermsCache> {
  private final Provider<Context> contextProvider;

  public GetParcelsTermsCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetParcelsTermsCache get() {
    // The context is fetched anew on every get(), not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static GetParcelsTermsCache_Factory create(Provider<Context> contextProvider) {
    return new GetParcelsTermsCache_Factory(contextProvider);
  }

  public static GetParcelsTermsCache newInstance(Context context) {
    return new GetParcelsTermsCache(context);
  }
}
