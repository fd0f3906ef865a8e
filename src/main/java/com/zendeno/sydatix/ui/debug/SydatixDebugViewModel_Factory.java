/*
 * Creates SydatixDebugViewModel from an ObletiaWrapperProxy provider; get resolves the proxy and
 * passes it to newInstance. The empty ScopeMetadata records that no scope is attached to this
 * binding.
 */
package com.zendeno.sydatix.ui.debug;

import com.zendeno.sydatix.manager.sesamwrapper.ObletiaWrapperProxy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SydatixDebugViewModel_Factory implements Factory<SydatixDebugViewModel> {
  private final Provider<ObletiaWrapperProxy> obletiaWrapperProxyProvider;

  public SydatixDebugViewModel_Factory(Provider<ObletiaWrapperProxy> obletiaWrapperProxyProvider) {
    this.obletiaWrapperProxyProvider = obletiaWrapperProxyProvider;
  }

  @Override
  public SydatixDebugViewModel get() {
    // Each call resolves the proxy again and builds a new view model.
    return newInstance(obletiaWrapperProxyProvider.get());
  }

  public static SydatixDebugViewModel_Factory create(
      Provider<ObletiaWrapperProxy> obletiaWrapperProxyProvider) {
    return new SydatixDebugViewModel_Factory(obletiaWrapperProxyProvider);
  }

  public static SydatixDebugViewModel newInstance(ObletiaWrapperProxy obletiaWrapperProxy) {
    return new SydatixDebugViewModel(obletiaWrapperProxy);
  }
}
