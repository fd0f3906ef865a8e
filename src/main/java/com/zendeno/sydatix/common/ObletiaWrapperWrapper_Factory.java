/*
 * Builds ObletiaWrapperWrapper objects for Dagger from a Context qualified as the application
 * context. get() resolves the stored provider on every call and delegates to newInstance, which
 * does nothing beyond calling the constructor.
 */
package com.zendeno.sydatix.common;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObletiaWrapperWrapper_Factory implements Factory<ObletiaWrapperWrapper> {
  private final Provider<Context> contextProvider;

  public ObletiaWrapperWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObletiaWrapperWrapper get() {
    return newInstance(contextProvider.get());
  }

  // Static twin of the public constructor, returning a new factory each time. newInstance beside
  // it lets a caller that already holds a Context skip the provider.
  public static ObletiaWrapperWrapper_Factory create(Provider<Context> contextProvider) {
    return new ObletiaWrapperWrapper_Factory(contextProvider);
  }

  public static ObletiaWrapperWrapper newInstance(Context context) {
    return new ObletiaWrapperWrapper(context);
  }
}
