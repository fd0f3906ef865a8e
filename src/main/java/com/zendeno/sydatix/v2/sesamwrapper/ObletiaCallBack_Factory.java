/*
 * Builds ObletiaCallBack instances for Dagger, giving each one a Lazy handle to the
 * ObletiaWrapperManager provider instead of a ready manager.
 */
package com.zendeno.sydatix.v2.sesamwrapper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ObletiaCallBack_Factory implements Factory<ObletiaCallBack> {
  private final Provider<ObletiaWrapperManager> managerProvider;

  public ObletiaCallBack_Factory(Provider<ObletiaWrapperManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ObletiaCallBack get() {
    // DoubleCheck.lazy memoizes the first get() of managerProvider, so one callback always sees
    // the same manager. The manager needs the proxy, and the proxy needs this callback. Deferring
    // the manager lookup keeps that loop from recursing during construction.
    return newInstance(DoubleCheck.lazy(managerProvider));
  }

  public static ObletiaCallBack_Factory create(Provider<ObletiaWrapperManager> managerProvider) {
    return new ObletiaCallBack_Factory(managerProvider);
  }

  public static ObletiaCallBack newInstance(Lazy<ObletiaWrapperManager> manager) {
    return new ObletiaCallBack(manager);
  }
}
