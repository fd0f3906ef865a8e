/*
 * Creates SysaLorViewModel instances from a SavedStateHandle, a CoroutineScope and a
 * SysaLorRepository. create stores the three providers, and get reads them in constructor order
 * and passes the values to newInstance.
 */
package com.zendeno.sysalor.flow;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sysalor.api.SysaLorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty scope metadata marks the binding as unscoped. The qualifier metadata shows that the
 * CoroutineScope dependency is the one qualified as ApplicationScope.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class SysaLorViewModel_Factory implements Factory<SysaLorViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SysaLorRepository> repositoryProvider;

  public SysaLorViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<CoroutineScope> scopeProvider, Provider<SysaLorRepository> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SysaLorViewModel get() {
    // Each call returns a new view model and reads every provider again; nothing is cached here.
    return newInstance(handleProvider.get(), scopeProvider.get(), repositoryProvider.get());
  }

  public static SysaLorViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<CoroutineScope> scopeProvider, Provider<SysaLorRepository> repositoryProvider) {
    return new SysaLorViewModel_Factory(handleProvider, scopeProvider, repositoryProvider);
  }

  /**
   * Argument order must follow the SysaLorViewModel constructor: handle, scope, repository.
   */
  public static SysaLorViewModel newInstance(SavedStateHandle handle, CoroutineScope scope,
      SysaLorRepository repository) {
    return new SysaLorViewModel(handle, scope, repository);
  }
}
