/*
 * Builds SydatixDebugViewModel for the dependency graph. create() wraps a provider of
 * ObletiaWrapperProxy, and each get() takes a proxy from that provider and passes it to
 * newInstance(), which calls the view model constructor directly.
 */
package com.zendeno.sydatix.v2.debug;

import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperProxy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies SydatixDebugViewModel to Hilt. Each get() builds a new view model, so how long it lives
 * is decided by the ViewModel store.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydatixDebugViewModel_Factory implements Factory<SydatixDebugViewModel> {
  // Read on every get(), so view models share one proxy only if this provider hands back the same
  // instance each time.
  private final Provider<ObletiaWrapperProxy> obletiaWrapperProxyProvider;

  public SydatixDebugViewModel_Factory(Provider<ObletiaWrapperProxy> obletiaWrapperProxyProvider) {
    this.obletiaWrapperProxyProvider = obletiaWrapperProxyProvider;
  }

  @Override
  public SydatixDebugViewModel get() {
    return newInstance(obletiaWrapperProxyProvider.get());
  }

  public static SydatixDebugViewModel_Factory create(
      Provider<ObletiaWrapperProxy> obletiaWrapperProxyProvider) {
    return new SydatixDebugViewModel_Factory(obletiaWrapperProxyProvider);
  }

  // Static, so the graph can build the view model from a proxy it has already resolved, without
  // holding a factory object.
  public static SydatixDebugViewModel newInstance(ObletiaWrapperProxy obletiaWrapperProxy) {
    return new SydatixDebugViewModel(obletiaWrapperProxy);
  }
}
