/*
 * Builds LoadingScreenModelImpl objects: the factory keeps a provider of
 * LoadingScreenViewModelProvider, and each get() pulls one value from it and passes it to
 * newInstance(), which calls the constructor. create() wraps a provider into a new factory, and
 * newInstance() builds directly from a dependency that is already available.
 */
package com.zendeno.common.loadingscreen.mvp;

import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zendeno.common.loadingscreen.LoadingScreenScoped")
@QualifierMetadata
@DaggerGenerated
public final class LoadingScreenModelImpl_Factory implements Factory<LoadingScreenModelImpl> {
  /**
   * This provider is asked once per get() call, so whether models share one view-model provider
   * depends on how this provider is bound.
   */
  private final Provider<LoadingScreenViewModelProvider> viewModelProvider;

  public LoadingScreenModelImpl_Factory(
      Provider<LoadingScreenViewModelProvider> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public LoadingScreenModelImpl get() {
    return newInstance(viewModelProvider.get());
  }

  public static LoadingScreenModelImpl_Factory create(
      Provider<LoadingScreenViewModelProvider> viewModelProvider) {
    return new LoadingScreenModelImpl_Factory(viewModelProvider);
  }

  public static LoadingScreenModelImpl newInstance(
      LoadingScreenViewModelProvider viewModelProvider) {
    return new LoadingScreenModelImpl(viewModelProvider);
  }
}
