/*
 * Supplies SydatixImageRepositoryImpl objects: on each get call the single stored
 * SydatixImageApiService provider is read, and its value goes through newInstance to the
 * repository constructor.
 */
package com.zendeno.repositories;

import com.zendeno.api.SydatixImageApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SydatixImageRepositoryImpl_Factory implements Factory<SydatixImageRepositoryImpl> {
  private final Provider<SydatixImageApiService> sydatixImageApiServiceProvider;

  public SydatixImageRepositoryImpl_Factory(
      Provider<SydatixImageApiService> sydatixImageApiServiceProvider) {
    this.sydatixImageApiServiceProvider = sydatixImageApiServiceProvider;
  }

  @Override
  public SydatixImageRepositoryImpl get() {
    // The provider is asked again on every call, so whether the same api service object is reused
    // depends on that provider, not on this factory.
    return newInstance(sydatixImageApiServiceProvider.get());
  }

  // Static equivalent of the constructor; it adds no checks, so a null provider is stored and
  // fails only when get dereferences it.
  public static SydatixImageRepositoryImpl_Factory create(
      Provider<SydatixImageApiService> sydatixImageApiServiceProvider) {
    return new SydatixImageRepositoryImpl_Factory(sydatixImageApiServiceProvider);
  }

  public static SydatixImageRepositoryImpl newInstance(
      SydatixImageApiService sydatixImageApiService) {
    return new SydatixImageRepositoryImpl(sydatixImageApiService);
  }
}
