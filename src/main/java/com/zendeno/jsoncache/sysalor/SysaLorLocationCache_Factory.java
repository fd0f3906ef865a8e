/*
 * Creates SysaLorLocationCache objects. get() pulls a context from the stored provider and passes
 * it to newInstance, which calls the cache's constructor, while create() is the static entry the
 * component uses to build the factory.
 */
package com.zendeno.jsoncache.sysalor;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for the singleton SysaLorLocationCache, built only from the
 * ApplicationContext-qualified context.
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
public final class SysaLorLocationCache_Factory implements Factory<SysaLorLocationCache> {
  private final Provider<Context> contextProvider;

  public SysaLorLocationCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SysaLorLocationCache get() {
    // The context is resolved on every call. This factory stores no cache, so repeat calls return
    // separate objects unless the component adds its own caching.
    return newInstance(contextProvider.get());
  }

  public static SysaLorLocationCache_Factory create(Provider<Context> contextProvider) {
    return new SysaLorLocationCache_Factory(contextProvider);
  }

  public static SysaLorLocationCache newInstance(Context context) {
    return new SysaLorLocationCache(context);
  }
}
