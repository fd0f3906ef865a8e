/*
 * Creates an ObletiaWrapperManager from a coroutine scope, an ObletiaWrapperProxy and a
 * SydaTixRepositoryProvider. Dagger calls create() once with the three providers and then get()
 * whenever a manager is needed. get() asks every provider for a value on each call and passes the
 * values to newInstance, which is the one place the constructor is invoked. The metadata records a
 * Singleton scope and an ApplicationScope qualifier on a dependency.
 */
package com.zendeno.sydatix.v2.sesamwrapper;

import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class ObletiaWrapperManager_Factory implements Factory<ObletiaWrapperManager> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ObletiaWrapperProxy> proxyProvider;

  private final Provider<SydaTixRepositoryProvider> repositoryProvider;

  public ObletiaWrapperManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<ObletiaWrapperProxy> proxyProvider,
      Provider<SydaTixRepositoryProvider> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.proxyProvider = proxyProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObletiaWrapperManager get() {
    // Arguments must follow the constructor order: scope, proxy, repository provider. Getting the
    // proxy also builds an ObletiaCallBack, whose link back to this manager is lazy, so this call
    // does not loop into itself.
    return newInstance(scopeProvider.get(), proxyProvider.get(), repositoryProvider.get());
  }

  public static ObletiaWrapperManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<ObletiaWrapperProxy> proxyProvider,
      Provider<SydaTixRepositoryProvider> repositoryProvider) {
    return new ObletiaWrapperManager_Factory(scopeProvider, proxyProvider, repositoryProvider);
  }

  /**
   * Static, so a manager can be built directly from ready values without going through providers.
   */
  public static ObletiaWrapperManager newInstance(CoroutineScope scope, ObletiaWrapperProxy proxy,
      SydaTixRepositoryProvider repositoryProvider) {
    return new ObletiaWrapperManager(scope, proxy, repositoryProvider);
  }
}
