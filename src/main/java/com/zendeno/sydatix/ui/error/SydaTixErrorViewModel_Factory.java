/*
 * Creates SydaTixErrorViewModel for Dagger. create wraps a SydatixManager provider, and get reads
 * that provider and passes the manager to newInstance, which calls the view model's constructor.
 */
package com.zendeno.sydatix.ui.error;

import com.zendeno.sydatix.manager.SydatixManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SydaTixErrorViewModel_Factory implements Factory<SydaTixErrorViewModel> {
  private final Provider<SydatixManager> sydatixManagerProvider;

  public SydaTixErrorViewModel_Factory(Provider<SydatixManager> sydatixManagerProvider) {
    this.sydatixManagerProvider = sydatixManagerProvider;
  }

  @Override
  public SydaTixErrorViewModel get() {
    // Nothing is cached here, so every get builds a new view model. Whether the manager is shared
    // depends on its binding.
    return newInstance(sydatixManagerProvider.get());
  }

  public static SydaTixErrorViewModel_Factory create(
      Provider<SydatixManager> sydatixManagerProvider) {
    return new SydaTixErrorViewModel_Factory(sydatixManagerProvider);
  }

  public static SydaTixErrorViewModel newInstance(SydatixManager sydatixManager) {
    return new SydaTixErrorViewModel(sydatixManager);
  }
}
