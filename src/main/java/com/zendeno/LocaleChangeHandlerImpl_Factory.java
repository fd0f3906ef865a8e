/*
 * Builds LocaleChangeHandlerImpl from a CoroutineScope and a RefreshRepository. get() reads both
 * providers at call time and hands the values to newInstance.
 */
package com.zendeno;

import com.zendeno.syncer.RefreshRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class LocaleChangeHandlerImpl_Factory implements Factory<LocaleChangeHandlerImpl> {
  /**
   * Supplies the scope bound under the ApplicationScope qualifier named in the metadata, not an
   * unqualified CoroutineScope.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  public LocaleChangeHandlerImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<RefreshRepository> refreshRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
  }

  /**
   * Creates a fresh instance on each call. The Singleton scope metadata is not enforced here, so
   * single-instance reuse depends on the caller.
   */
  @Override
  public LocaleChangeHandlerImpl get() {
    return newInstance(scopeProvider.get(), refreshRepositoryProvider.get());
  }

  public static LocaleChangeHandlerImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<RefreshRepository> refreshRepositoryProvider) {
    return new LocaleChangeHandlerImpl_Factory(scopeProvider, refreshRepositoryProvider);
  }

  /**
   * Scope comes first, matching the constructor's parameter order.
   */
  public static LocaleChangeHandlerImpl newInstance(CoroutineScope scope,
      RefreshRepository refreshRepository) {
    return new LocaleChangeHandlerImpl(scope, refreshRepository);
  }
}
