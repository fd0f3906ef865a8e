/*
 * Creates SydaTixConnectModelImpl; get resolves the manager and the support repository from their
 * providers and passes both to newInstance, which runs the constructor. Because create only stores
 * the providers, building the factory does not touch either dependency.
 */
package com.zendeno.sydatix.ui.connect.mvp;

import com.zendeno.sydatix.manager.SydatixManager;
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds SydaTixConnectModelImpl. The fragment scope is carried as metadata and applied by the
 * component.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class SydaTixConnectModelImpl_Factory implements Factory<SydaTixConnectModelImpl> {
  /**
   * Held unresolved until get runs.
   */
  private final Provider<SydatixManager> sydatixManagerProvider;

  private final Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider;

  public SydaTixConnectModelImpl_Factory(Provider<SydatixManager> sydatixManagerProvider,
      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider) {
    this.sydatixManagerProvider = sydatixManagerProvider;
    this.supportRepositoryProvider = supportRepositoryProvider;
  }

  @Override
  public SydaTixConnectModelImpl get() {
    // The manager is resolved before the support repository; every call returns a new model.
    return newInstance(sydatixManagerProvider.get(), supportRepositoryProvider.get());
  }

  public static SydaTixConnectModelImpl_Factory create(
      Provider<SydatixManager> sydatixManagerProvider,
      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider) {
    return new SydaTixConnectModelImpl_Factory(sydatixManagerProvider, supportRepositoryProvider);
  }

  /**
   * Builds the model straight from instances that are already resolved.
   */
  public static SydaTixConnectModelImpl newInstance(SydatixManager sydatixManager,
      SydaTixSupportRepositoryProvider supportRepository) {
    return new SydaTixConnectModelImpl(sydatixManager, supportRepository);
  }
}
