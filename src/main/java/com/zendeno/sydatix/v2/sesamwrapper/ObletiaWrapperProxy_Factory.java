/*
 * Supplies ObletiaWrapperProxy objects built from a Context, a PreferencesRepository, an
 * ObletiaCallBack and an ObletiaWrapperWrapper. Each get() resolves all four providers in
 * constructor order and forwards the results to newInstance. The metadata records the
 * ApplicationContext qualifier, so the Context handed in is the application context rather than
 * one tied to a single activity.
 */
package com.zendeno.sydatix.v2.sesamwrapper;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.sydatix.common.ObletiaWrapperWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ObletiaWrapperProxy_Factory implements Factory<ObletiaWrapperProxy> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesProvider;

  /**
   * Resolving this provider is where the callback gets created. That callback reaches the manager
   * only through a Lazy, which keeps the manager, proxy and callback chain from looping while the
   * objects are built.
   */
  private final Provider<ObletiaCallBack> callBackProvider;

  private final Provider<ObletiaWrapperWrapper> wrapperProvider;

  public ObletiaWrapperProxy_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<ObletiaCallBack> callBackProvider, Provider<ObletiaWrapperWrapper> wrapperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.callBackProvider = callBackProvider;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public ObletiaWrapperProxy get() {
    // Order is context, preferences, callback, wrapper, matching the constructor. Whether the
    // values are shared instances depends on how each provider is bound, not on this factory.
    return newInstance(contextProvider.get(), preferencesProvider.get(), callBackProvider.get(), wrapperProvider.get());
  }

  public static ObletiaWrapperProxy_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<ObletiaCallBack> callBackProvider, Provider<ObletiaWrapperWrapper> wrapperProvider) {
    return new ObletiaWrapperProxy_Factory(contextProvider, preferencesProvider, callBackProvider, wrapperProvider);
  }

  public static ObletiaWrapperProxy newInstance(Context context, PreferencesRepository preferences,
      ObletiaCallBack callBack, ObletiaWrapperWrapper wrapper) {
    return new ObletiaWrapperProxy(context, preferences, callBack, wrapper);
  }
}
