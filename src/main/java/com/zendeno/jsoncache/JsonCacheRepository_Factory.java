/*
 * Supplies JsonCacheRepository objects for Dagger from six providers: the application context, the
 * JSON cache API service, the set of JsonCache bindings, and three specific caches for parcel
 * terms, SysaLor locations and zip codes. get() resolves every provider and passes the values to
 * newInstance, which calls the constructor in the same order. create() builds the factory itself.
 */
package com.zendeno.jsoncache;

import android.content.Context;

import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.colloterms.GetParcelsTermsCache;
import com.zendeno.jsoncache.common.JsonCache;
import com.zendeno.jsoncache.zipcode.ZipCodeCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

/**
 * The Singleton scope is for the component to enforce, and get() on its own returns a new
 * repository each time.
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
public final class JsonCacheRepository_Factory implements Factory<JsonCacheRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<JsonCacheApiService> jsonCacheApiServiceProvider;

  // The set's wildcard value type lets caches holding different data types sit in one set.
  private final Provider<Set<JsonCache<?>>> jsonCachesProvider;

  private final Provider<GetParcelsTermsCache> getParcelsTermsCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<ZipCodeCache> zipCodeCacheProvider;

  public JsonCacheRepository_Factory(Provider<Context> contextProvider,
      Provider<JsonCacheApiService> jsonCacheApiServiceProvider,
      Provider<Set<JsonCache<?>>> jsonCachesProvider,
      Provider<GetParcelsTermsCache> getParcelsTermsCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<ZipCodeCache> zipCodeCacheProvider) {
    this.contextProvider = contextProvider;
    this.jsonCacheApiServiceProvider = jsonCacheApiServiceProvider;
    this.jsonCachesProvider = jsonCachesProvider;
    this.getParcelsTermsCacheProvider = getParcelsTermsCacheProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.zipCodeCacheProvider = zipCodeCacheProvider;
  }

  @Override
  public JsonCacheRepository get() {
    // Each call resolves all six providers. The service and the parcel-terms and SysaLor caches
    // are marked Singleton in their own factories, so reuse of them depends on the component.
    return newInstance(contextProvider.get(), jsonCacheApiServiceProvider.get(), jsonCachesProvider.get(), getParcelsTermsCacheProvider.get(), sysaLorLocationCacheProvider.get(), zipCodeCacheProvider.get());
  }

  public static JsonCacheRepository_Factory create(Provider<Context> contextProvider,
      Provider<JsonCacheApiService> jsonCacheApiServiceProvider,
      Provider<Set<JsonCache<?>>> jsonCachesProvider,
      Provider<GetParcelsTermsCache> getParcelsTermsCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<ZipCodeCache> zipCodeCacheProvider) {
    return new JsonCacheRepository_Factory(contextProvider, jsonCacheApiServiceProvider, jsonCachesProvider, getParcelsTermsCacheProvider, sysaLorLocationCacheProvider, zipCodeCacheProvider);
  }

  // Lets the component call the constructor directly when it already holds the six values.
  public static JsonCacheRepository newInstance(Context context,
      JsonCacheApiService jsonCacheApiService, Set<JsonCache<?>> jsonCaches,
      GetParcelsTermsCache getParcelsTermsCache,
      SysaLorLocationCache sysaLorLocationCache, ZipCodeCache zipCodeCache) {
    return new JsonCacheRepository(context, jsonCacheApiService, jsonCaches, getParcelsTermsCache, sysaLorLocationCache, zipCodeCache);
  }
}
