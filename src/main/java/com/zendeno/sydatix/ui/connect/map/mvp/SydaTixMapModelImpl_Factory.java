/*
 * Creates SydaTixMapModelImpl from two providers. get resolves both dependencies at call time and
 * passes them to newInstance, which runs the constructor. create only stores the providers, so
 * nothing is resolved until get is called.
 */
package com.zendeno.sydatix.ui.connect.map.mvp;

import com.zendeno.net.gmapsapi.GmapsDirectionsRepository;
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds SydaTixMapModelImpl. The fragment scope is kept by the component wrapping this factory,
 * not by the factory.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class SydaTixMapModelImpl_Factory implements Factory<SydaTixMapModelImpl> {
  /**
   * Stored, not resolved; the binding behind it decides whether each get returns a shared
   * repository.
   */
  private final Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider;

  private final Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider;

  public SydaTixMapModelImpl_Factory(
      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider,
      Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider) {
    this.supportRepositoryProvider = supportRepositoryProvider;
    this.gmapsDirectionsRepositoryProvider = gmapsDirectionsRepositoryProvider;
  }

  @Override
  public SydaTixMapModelImpl get() {
    // The support repository is resolved before the directions repository; every call builds a new
    // model.
    return newInstance(supportRepositoryProvider.get(), gmapsDirectionsRepositoryProvider.get());
  }

  public static SydaTixMapModelImpl_Factory create(
      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider,
      Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider) {
    return new SydaTixMapModelImpl_Factory(supportRepositoryProvider, gmapsDirectionsRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the model without any providers.
   */
  public static SydaTixMapModelImpl newInstance(
      SydaTixSupportRepositoryProvider supportRepository,
      GmapsDirectionsRepository gmapsDirectionsRepository) {
    return new SydaTixMapModelImpl(supportRepository, gmapsDirectionsRepository);
  }
}
