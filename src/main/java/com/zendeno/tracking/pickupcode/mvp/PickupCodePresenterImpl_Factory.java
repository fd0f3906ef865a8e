/*
 * Supplies PickupCodePresenterImpl objects built from a PickupCodeModel and a
 * PreferencesRepository. get() resolves both providers and hands the values to newInstance, which
 * calls the presenter constructor. create wraps the two providers in a new factory.
 */
package com.zendeno.tracking.pickupcode.mvp;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
public final class PickupCodePresenterImpl_Factory implements Factory<PickupCodePresenterImpl> {
  /**
   * The presenter depends on the PickupCodeModel abstraction, and the binding behind this provider
   * decides which implementation arrives.
   */
  private final Provider<PickupCodeModel> modelProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public PickupCodePresenterImpl_Factory(Provider<PickupCodeModel> modelProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.modelProvider = modelProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public PickupCodePresenterImpl get() {
    // The model is resolved before the preferences repository, and each call returns a new
    // presenter.
    return newInstance(modelProvider.get(), preferencesRepositoryProvider.get());
  }

  public static PickupCodePresenterImpl_Factory create(Provider<PickupCodeModel> modelProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new PickupCodePresenterImpl_Factory(modelProvider, preferencesRepositoryProvider);
  }

  public static PickupCodePresenterImpl newInstance(PickupCodeModel model,
      PreferencesRepository preferencesRepository) {
    return new PickupCodePresenterImpl(model, preferencesRepository);
  }
}
