/*
 * Builds ZipCodeCache objects for Dagger from an injected Context: get() pulls the Context from
 * contextProvider and passes it to newInstance, which calls the constructor.
 */
package com.zendeno.jsoncache.zipcode;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZipCodeCache_Factory implements Factory<ZipCodeCache> {
  private final Provider<Context> contextProvider;

  public ZipCodeCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ZipCodeCache get() {
    // The provider is asked again on every call and a new cache is built each time; keeping a
    // single instance is the job of whatever wraps this factory in the component.
    return newInstance(contextProvider.get());
  }

  public static ZipCodeCache_Factory create(Provider<Context> contextProvider) {
    return new ZipCodeCache_Factory(contextProvider);
  }

  public static ZipCodeCache newInstance(Context context) {
    return new ZipCodeCache(context);
  }
}
